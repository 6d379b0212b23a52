package app.recordings;

import app.background.ParcelPayload;

/**
 * Popup items: kind 0 shares the file, kind 1 zips it beside the original (the new row then
 * shows in the list).
 */
public final class ShareOrCompressListener implements android.view.View.OnClickListener {

    public final RecordingsAdapter adapter;
    public final ParcelPayload recording;
    public final int kind;

    public ShareOrCompressListener(RecordingsAdapter adapter, ParcelPayload recording, int kind) {
        this.adapter = adapter;
        this.recording = recording;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                adapter.shareRecording(recording);
                break;
            default:
                // Compress is only offered with a resolved file path (content URIs included),
                // which the zip is written beside.
                recording.filePath = adapter.currentPath;
                // A String[] so CompressTask's cast of its params holds; the title names the entry.
                new RecordingsAdapter.CompressTask(recording, adapter).execute(new String[]{recording.title});
        }
        adapter.popupWindow.dismiss();
    }
}
