package app.camera;

/** The flash setting of the camera; TORCH keeps the light on while recording. */
public enum CameraFlashMode {
    OFF, ON, AUTO, TORCH;

    /** The stored form; also the index into values(). */
    public int value() {
        return ordinal();
    }
}
