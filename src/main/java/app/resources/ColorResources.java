package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource lookups resolved against the context's theme.
 */
public final class ColorResources {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static final class Drawables {
        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
