package app.recordings;

import android.content.DialogInterface;

import app.background.ParcelPayload;

/**
 * The damaged-file dialog's Delete: drops the missing or empty file and its row from the list.
 * kind is 0, the only use.
 */
public final class DamagedFileDialogListener implements DialogInterface.OnClickListener {

    public final RecordingsAdapter adapter;
    public final ParcelPayload recording;
    public final int kind;

    public DamagedFileDialogListener(RecordingsAdapter adapter, ParcelPayload recording, int kind) {
        this.adapter = adapter;
        this.recording = recording;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.deleteRecording(recording, true);
        dialog.dismiss();
    }
}
