// Stand-in for android.support.v4.media.session.MediaSessionCompat (support library) over the framework
// android.media.session.MediaSession: impl holds the implementation (impl.sessionFwk the framework session).
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;

import java.util.ArrayList;

import app.volume.RemoteVolumeProvider;

public class MediaSessionCompat {
    public final MediaSessionImplApi21 impl;
    public final ArrayList<OnActiveChangeListener> activeListeners = new ArrayList<>();

    public MediaSessionCompat(Context context) {
        impl = new MediaSessionImplApi21(new MediaSession(context, context.getPackageName()));
    }

    public void release() {
        impl.extraControllerCallbacks.kill();
        impl.sessionFwk.release();
    }

    public void setCallback(Callback callback, Handler handler) {
        impl.sessionFwk.setCallback(callback == null ? null : callback.callbackFwk, handler);
    }

    /** The implementation over the framework session, with the controllers' callbacks and the last state. */
    public static class MediaSessionImplApi21 {
        public final MediaSession sessionFwk;
        public final RemoteCallbackList<IMediaControllerCallback> extraControllerCallbacks = new RemoteCallbackList<>();
        public PlaybackStateCompat playbackState;

        public MediaSessionImplApi21(MediaSession session) {
            sessionFwk = session;
        }

        public void setRatingType(int ratingType) {
            sessionFwk.setRatingType(ratingType);
        }
    }

    /** The session's media commands. */
    public abstract static class Callback {
        public final MediaSession.Callback callbackFwk = new MediaSession.Callback() {
            @Override
            public void onPlay() {
                Callback.this.onPlay();
            }
        };

        public void onPlay() {
        }
    }

    public interface OnActiveChangeListener {
        void onActiveChanged();
    }

    /** The library's pre-21 session implementation, with the remote volume provider it listens to. */
    public static class MediaSessionImplBase {
        public int volumeType;
        public int localStream;
        public Object volumeProvider;

        /** No controllers here to tell. */
        public void sendVolumeInfoChanged(ParcelableVolumeInfo info) {
        }

        /** What the implementation hands a remote volume provider; it reports to session. */
        public static class VolumeCallback implements RemoteVolumeProvider.VolumeCallback {
            public MediaSessionImplBase session;
        }
    }
}
