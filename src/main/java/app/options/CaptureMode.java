package app.options;

/** What the camera takes: still pictures or videos. */
public enum CaptureMode {
    PICTURE, VIDEO
}
