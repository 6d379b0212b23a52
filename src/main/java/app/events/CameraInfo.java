package app.events;

import android.util.Size;

import com.otaliastudios.cameraview.controls.Facing;

import java.util.List;

/** The camera that just opened: its facing and the video sizes it offers. */
public final class CameraInfo {
    public final Facing facing;
    public final List<Size> videoSizes;

    public CameraInfo(Facing facing, List<Size> videoSizes) {
        this.facing = facing;
        this.videoSizes = videoSizes;
    }
}
