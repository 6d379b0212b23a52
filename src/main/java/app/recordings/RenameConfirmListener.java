package app.recordings;

import android.content.DialogInterface;
import android.widget.EditText;

import app.background.ParcelPayload;

/**
 * The rename dialog's OK: the typed name plus the fixed extension becomes the new file name.
 * kind is 0, the only use.
 */
public final class RenameConfirmListener implements DialogInterface.OnClickListener {

    public final RecordingsAdapter adapter;
    public final EditText editText;
    public final ParcelPayload recording;
    public final int kind;

    public RenameConfirmListener(RecordingsAdapter adapter, EditText editText, ParcelPayload recording, int kind) {
        this.adapter = adapter;
        this.editText = editText;
        this.recording = recording;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString().trim();
        // An empty name would leave just the extension, so it is ignored.
        if (!name.isEmpty())
            adapter.renameRecording(recording, name + adapter.getExtension(recording.title));
        dialog.dismiss();
    }
}
