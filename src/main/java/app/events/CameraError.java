package app.events;

/**
 * Why the camera failed. 1 could not connect (no camera permission), 10 the engine failed, 11 and 12
 * the overlay preview could not be shown, 20 the video file could not be written.
 */
public final class CameraError {
    public final int reason;

    public CameraError(int reason) {
        this.reason = reason;
    }
}
