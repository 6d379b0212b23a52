/*
 * View click handler that dismisses the AlertDialog given at construction, so tapping any view it
 * is attached to closes that dialog.
 */
package app.settings;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
