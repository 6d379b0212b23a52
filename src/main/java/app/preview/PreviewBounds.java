package app.preview;

import android.view.ViewGroup;

/** Where the preview window sits, in pixels. New bounds fill the screen until set. */
public final class PreviewBounds {
    public int x;
    public int y;
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;

    /** A square of side size at (x, y). */
    public void set(int size, int x, int y) {
        this.x = x;
        this.y = y;
        this.width = size;
        this.height = size;
    }

    /** From the left edge at top, width by height. */
    public void setBounds(int top, int width, int height) {
        this.x = 0;
        this.y = top;
        this.width = width;
        this.height = height;
    }
}
