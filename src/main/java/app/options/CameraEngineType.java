package app.options;

/** The camera API the camera object drives; CAMERA1 is the fallback after engine errors. */
public enum CameraEngineType {
    CAMERA1, CAMERA2;

    /** The stored form; also the index into values(). */
    public int value() {
        return ordinal();
    }
}
