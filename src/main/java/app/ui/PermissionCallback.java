package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.background.Callback;
import app.background.RecorderUtils;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.selvomex.ez_video_recorder.activities.PermissionActivity;

/**
 * Runs after the runtime permission answer: goes on to the main screen when the overlay may be
 * drawn, otherwise opens the system overlay screen (PermissionActivity checks again on resume).
 */
public final class PermissionCallback implements Callback {
    public final PermissionActivity activity;

    public PermissionCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        if (RecorderUtils.canDrawOverlays(activity)) {
            // Nothing left to check on the next resume, so MainActivity is not started twice.
            activity.checkOverlayOnResume = false;
            if (!activity.stopped) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        } else {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
