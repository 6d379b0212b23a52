/*
 * Button handler that only cancels its dialog, whichever button fired it.
 */
package app.settings;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
