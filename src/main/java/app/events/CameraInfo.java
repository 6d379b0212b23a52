package app.events;

/** The camera that just opened; the service keeps it while the camera is open (nothing reads more of it). */
public final class CameraInfo {
}
