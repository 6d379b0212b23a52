package com.selvomex.ez_video_recorder;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Session callback given to the media session; only onPlay is overridden, with an empty body.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {

    @Override
    public final void onPlay() {

    }
}
