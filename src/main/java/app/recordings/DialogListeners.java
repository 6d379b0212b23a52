package app.recordings;

import android.content.DialogInterface;

/**
 * The negative buttons of the delete and rename dialogs: both just close, leaving the file as it
 * is.
 */
public final class DialogListeners implements DialogInterface.OnClickListener {

    public static final DialogListeners CANCEL_DELETE = new DialogListeners(0);
    public static final DialogListeners CANCEL_RENAME = new DialogListeners(1);

    public final int kind;

    public DialogListeners(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
