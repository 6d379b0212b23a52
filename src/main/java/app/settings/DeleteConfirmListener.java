/*
 * Positive-button handler for the delete dialog. It starts a DeleteFilesTask for the fragment,
 * passing an empty argument the task never reads, and then cancels the dialog whether or not the
 * start succeeded.
 */
package app.settings;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileViewerFragment fragment;

    public DeleteConfirmListener(FileViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        try {
            new FileViewerFragment.DeleteFilesTask(fragment).execute("");
        } catch (Exception e) {
            //Ignore exception
        }
        dialog.cancel();
    }
}
