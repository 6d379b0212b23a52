package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import functions.ActionHandler;

/**
 * What the camera error dialog's button does: reason 11 (no overlay permission) opens the system
 * overlay-permission screen, 20 (storage) the app's settings, any other reason nothing more.
 */
public final class AlertCancelCallback implements ActionHandler {
    public final PreviewFragment fragment;
    public final int reason;

    public AlertCancelCallback(PreviewFragment fragment, int reason) {
        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public Object invoke() {
        String action = reason == 11 ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                : reason == 20 ? Settings.ACTION_APPLICATION_DETAILS_SETTINGS : null;
        // The fragment may have left its activity while the dialog was up.
        if (action != null && fragment.isAdded()) {
            fragment.startActivity(new Intent(action, Uri.parse("package:" + fragment.getContext().getPackageName())));
        }
        return null;
    }
}
