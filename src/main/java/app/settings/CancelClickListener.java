package app.settings;

import android.content.DialogInterface;

import functions.ActionHandler;

/**
 * Dialog button that closes the dialog and then runs its action.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final ActionHandler action;

    public CancelClickListener(ActionHandler action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        action.invoke();
    }
}
