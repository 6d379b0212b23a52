// Stand-in for android.support.v4.media.session.MediaSessionCompat (support library, shrunk names) over the framework
// android.media.session.MediaSession: a holds the implementation (a.a the framework session), b the active-change listeners.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;

import java.util.ArrayList;

public class MediaSessionCompat {
    public final c_2 a;
    public final ArrayList<h_2> b = new ArrayList<>();

    public MediaSessionCompat(Context context) {
        a = new c_2(new MediaSession(context, context.getPackageName()));
    }

    /** release(). */
    public void c() {
        a.f.kill();
        a.a.release();
    }

    /** setCallback(callback, handler). */
    public void d(a_2 callback, Handler handler) {
        a.a.setCallback(callback == null ? null : callback.callback, handler);
    }

    /** The implementation over the framework session: a session, f controller callbacks, g last state. */
    public static class c_2 {
        public final MediaSession a;
        public final RemoteCallbackList<android.support.v4.media.session.a_2> f = new RemoteCallbackList<>();
        public PlaybackStateCompat g;

        public c_2(MediaSession session) {
            a = session;
        }

        /** setRatingType. */
        public void c(int ratingType) {
            a.setRatingType(ratingType);
        }
    }

    /** The session's media commands; b() is the play command. */
    public abstract static class a_2 {
        public final MediaSession.Callback callback = new MediaSession.Callback() {
            @Override
            public void onPlay() {
                b();
            }
        };

        public void b() {
        }
    }

    /** OnActiveChangeListener. */
    public interface h_2 {
        void a();
    }

    /** The library's pre-21 session implementation (volume type a, stream b, remote volume provider c). */
    public static class g {
        public int a;
        public int b;
        public Object c;

        /** sendVolumeInfoChanged: no controllers here to tell. */
        public void e(ParcelableVolumeInfo info) {
        }
    }
}
