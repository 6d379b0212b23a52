package app.size;

import android.util.Size;

import java.util.List;

/** Narrows a list of candidate video sizes; the camera records at the first size left. */
public interface VideoSizeOption {
    List<Size> select(List<Size> sizes);
}
