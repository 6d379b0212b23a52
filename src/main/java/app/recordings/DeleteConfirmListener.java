package app.recordings;

import android.content.DialogInterface;

import app.background.ParcelPayload;

/**
 * The delete dialog's Yes: removes the file and its row.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RecordingsAdapter adapter;
    public final ParcelPayload recording;

    public DeleteConfirmListener(RecordingsAdapter adapter, ParcelPayload recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.deleteRecording(recording, true);
        dialog.dismiss();
    }
}
