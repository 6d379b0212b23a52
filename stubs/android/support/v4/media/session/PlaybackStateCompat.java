// Stand-in for android.support.v4.media.session.PlaybackStateCompat (support library, shrunk names): the state's
// values (k state, l position, m buffered, n speed, o actions, q error message, r update time,
// s custom actions, t active item, u extras, v the framework state) and the framework-builder helpers b_2/c_2.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackStateCompat {
    public final int k;
    public final long l;
    public final long m;
    public final float n;
    public final long o;
    public final CharSequence q;
    public final long r;
    public final List<CustomAction> s;
    public final long t;
    public final Bundle u;
    public PlaybackState v;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
            CharSequence errorMessage, long updateTime, List<CustomAction> customActions, long activeItemId, Bundle extras) {
        k = state;
        l = position;
        m = bufferedPosition;
        n = speed;
        o = actions;
        q = errorMessage;
        r = updateTime;
        s = new ArrayList<>(customActions);
        t = activeItemId;
        u = extras;
    }

    /** k action, l name, m icon, n extras, o the framework action once built. */
    public static final class CustomAction {
        public String k;
        public CharSequence l;
        public int m;
        public Bundle n;
        public PlaybackState.CustomAction o;
    }

    /** Framework PlaybackState builder calls. */
    public static final class b_2 {
        public static void a(PlaybackState.Builder builder, PlaybackState.CustomAction action) {
            builder.addCustomAction(action);
        }

        public static PlaybackState.CustomAction b(PlaybackState.CustomAction.Builder builder) {
            return builder.build();
        }

        public static PlaybackState c(PlaybackState.Builder builder) {
            return builder.build();
        }

        public static PlaybackState.Builder d() {
            return new PlaybackState.Builder();
        }

        public static PlaybackState.CustomAction.Builder e(String action, CharSequence name, int icon) {
            return new PlaybackState.CustomAction.Builder(action, name, icon);
        }

        public static void s(PlaybackState.Builder builder, long actions) {
            builder.setActions(actions);
        }

        public static void t(PlaybackState.Builder builder, long activeItemId) {
            builder.setActiveQueueItemId(activeItemId);
        }

        public static void u(PlaybackState.Builder builder, long bufferedPosition) {
            builder.setBufferedPosition(bufferedPosition);
        }

        public static void v(PlaybackState.Builder builder, CharSequence errorMessage) {
            builder.setErrorMessage(errorMessage);
        }

        public static void w(PlaybackState.CustomAction.Builder builder, Bundle extras) {
            builder.setExtras(extras);
        }

        public static void x(PlaybackState.Builder builder, int state, long position, float speed, long updateTime) {
            builder.setState(state, position, speed, updateTime);
        }
    }

    /** Framework builder calls of API 22. */
    public static final class c_2 {
        public static void b(PlaybackState.Builder builder, Bundle extras) {
            builder.setExtras(extras);
        }
    }
}
