package app.events;

/** Camera events, all delivered on the main looper. */
public interface CameraEventListener {
    void onCameraOpened(CameraInfo camera);

    void onCameraError(CameraError error);

    /** The preview window was tapped away. */
    void onPreviewChanged();

    /** The stop control of the preview window was tapped. */
    void onStopRequested();

    void onRecordingStopped();

    void onRecordingStarted();
}
