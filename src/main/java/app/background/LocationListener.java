package app.background;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.selvomex.ez_video_recorder.KeyDetectService;

/**
 * Receives the last known location when recording starts with location tagging on, gives it to
 * the camera and then starts writing the video.
 */
public final class LocationListener implements OnSuccessListener<Location> {
    public final KeyDetectService service;

    public LocationListener(KeyDetectService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Location location) {
        // Without a fix the video is recorded untagged.
        if (location != null) {
            service.getCameraManager().setLocation(location);
        }
        service.startRecordingToFile();
    }
}
