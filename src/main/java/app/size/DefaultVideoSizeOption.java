package app.size;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/** Puts the biggest size first, so the best quality the other options allow is recorded. */
public final class DefaultVideoSizeOption implements VideoSizeOption {
    @Override
    public List<Size> select(List<Size> sizes) {
        List<Size> sorted = new ArrayList<>(sizes);
        sorted.sort((a, b) -> b.getWidth() * b.getHeight() - a.getWidth() * a.getHeight());
        return sorted;
    }
}
