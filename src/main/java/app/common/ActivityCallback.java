package app.common;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * The AppCompat delegate part the screens use: a toolbar becomes the activity's action bar.
 */
public final class ActivityCallback {
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
