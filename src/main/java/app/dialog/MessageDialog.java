package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain dialog that shows one message with an OK button.
 */
public final class MessageDialog {
    public final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
