package app.recordings;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;

import app.background.ParcelPayload;
import app.background.RecorderUtils;
import mime.MimeTypeHelper;

import java.io.File;

/**
 * Popup items: kind 0 shows the file info dialog, kind 1 hands the file to an editor app.
 */
public final class InfoOrEditorListener implements android.view.View.OnClickListener {

    public final RecordingsAdapter adapter;
    public final ParcelPayload recording;
    public final int kind;

    public InfoOrEditorListener(RecordingsAdapter adapter, ParcelPayload recording, int kind) {
        this.adapter = adapter;
        this.recording = recording;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity activity = adapter.activity;
        // currentPath is the resolved path of this row (null for a URI without one).
        String path = adapter.currentPath != null ? adapter.currentPath : recording.filePath;
        switch (kind) {
            case 0:
                long seconds = recording.length / 1000;
                String info = activity.getString(R.string.file_info_text, recording.title, path,
                        Formatter.formatFileSize(activity, RecorderUtils.getFileSize(activity, recording.filePath)),
                        String.format("%02d:%02d", seconds / 60, seconds % 60),
                        DateUtils.formatDateTime(activity, recording.timestamp, 131093));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BetaloAlertDialogStyle);
                builder.setTitle(R.string.menu_info);
                builder.setMessage(info);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                adapter.dialog = builder.show();
                adapter.dialog.getWindow().setBackgroundDrawableResource(RecorderUtils.isDarkMode(activity)
                        ? R.color.dialog_background_dark : R.color.dialog_background);
                break;
            default:
                Uri uri = RecorderUtils.isContentUri(recording.filePath) ? Uri.parse(recording.filePath)
                        : FileProvider.getUriForFile(activity, activity.getPackageName() + ".genericProvider", new File(recording.filePath));
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setDataAndType(uri, MimeTypeHelper.getMimeType(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The chooser copes with no editor installed instead of throwing.
                activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.menu_open_with_editor)));
        }
        adapter.popupWindow.dismiss();
    }
}
