package app.size;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/** Size options that cap a side, and AndOption which applies several in turn. */
public final class VideoSizeOptions {
    public static VideoSizeOption maxWidth(final int width) {
        return sizes -> keepUpTo(sizes, width, true);
    }

    public static VideoSizeOption maxHeight(final int height) {
        return sizes -> keepUpTo(sizes, height, false);
    }

    static List<Size> keepUpTo(List<Size> sizes, int max, boolean width) {
        List<Size> kept = new ArrayList<>();
        for (Size size : sizes) {
            if ((width ? size.getWidth() : size.getHeight()) <= max) {
                kept.add(size);
            }
        }
        return kept;
    }

    /** Each option narrows what the previous one left, so a size must pass them all. */
    public static final class AndOption implements VideoSizeOption {
        public final VideoSizeOption[] options;

        public AndOption(VideoSizeOption[] options) {
            this.options = options;
        }

        @Override
        public List<Size> select(List<Size> sizes) {
            for (VideoSizeOption option : options) {
                sizes = option.select(sizes);
            }
            return sizes;
        }
    }
}
