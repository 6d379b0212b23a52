package com.selvomex.ez_video_recorder;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Session callback given to the media session; only b is overridden, with an empty body.
 */
public final class MediaSessionCallback extends MediaSessionCompat.a_2 {

    @Override
    public final void b() {

    }
}
