package app.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.background.RecorderUtils;
import com.selvomex.ez_video_recorder.R;

/**
 * Runs when the error dialog shows, once its window exists: the background of the current theme,
 * as the other dialogs get. The dialog is built without a negative button, so only OK closes it.
 */
public final class NegativeButtonStateListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public NegativeButtonStateListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface d) {
        dialog.getWindow().setBackgroundDrawableResource(RecorderUtils.isDarkMode(dialog.getContext())
                ? R.color.dialog_background_dark : R.color.dialog_background);
    }
}
