/*
 * Runs one of three actions, chosen by an integer code, with owner and payload cast to the types
 * that action expects. Code 0 asks for confirmation before deleting a recording, and code 1 opens
 * a rename dialog. Any other code closes the preview and finishes the main activity. Both dialog
 * actions store their dialog on the adapter, style its window for the current theme and dismiss
 * the popup menu they were launched from.
 */
package app.recordings;

import androidx.appcompat.app.AlertDialog;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;

import app.background.ParcelPayload;
import app.background.RecorderUtils;
import app.settings.PreviewFragment;


public final class RecordingActionListener implements android.view.View.OnClickListener {

    public final int action;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(android.view.View view) {
        // The dark background is the default; outside dark mode it is replaced before the window
        // is styled.
        int color = R.color.dialog_background_dark;

        switch (action) {
            case 0:
                // For codes 0 and 1, owner must be a RecordingsAdapter and payload a
                // ParcelPayload, or the casts throw ClassCastException.
                RecordingsAdapter adapter = (RecordingsAdapter) owner;
                ParcelPayload recording = (ParcelPayload) payload;

                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, R.style.BetaloAlertDialogStyle);
                builder.setTitle(adapter.activity.getString(R.string.dialog_title_delete));
                builder.setMessage(adapter.activity.getString(R.string.dialog_text_delete));
                builder.setCancelable(true);
                // Nothing is deleted here; the deletion is left to the positive button's listener.
                builder.setPositiveButton(adapter.activity.getString(R.string.yes), new DeleteConfirmListener(adapter, recording));
                builder.setNegativeButton(adapter.activity.getString(R.string.no), DialogListeners.CANCEL_DELETE);

                adapter.dialog = builder.create();
                adapter.dialog.show();

                android.view.Window window;
                if (RecorderUtils.isDarkMode(adapter.activity)) {
                    window = adapter.dialog.getWindow();
                } else {
                    window = adapter.dialog.getWindow();
                    color= R.color.dialog_background;
                }
                // The window is styled only after show(), once the dialog has been built and
                // displayed.
                window.setBackgroundDrawableResource(color);

                // Closes the popup menu the delete entry was chosen from.
                adapter.popupWindow.dismiss();
                break;
            case 1:
                adapter = (RecordingsAdapter) owner;
                recording = (ParcelPayload) payload;

                // The path resolved when the menu opened replaces the stored one, so a recording
                // held as a content URI is renamed through its file path.
                recording.filePath = adapter.currentPath;
                builder = new AlertDialog.Builder(adapter.activity, R.style.BetaloAlertDialogStyle);
                android.view.View renameDialog = android.view.LayoutInflater.from(adapter.activity).inflate(R.layout.dialog_rename_file, null);
                String recordingName = recording.title;

                // Only the part before the last dot is editable: "clip.mp4" puts "clip" in the
                // field and ".mp4" in the extension label. A leading dot, as in ".mp4", gives
                // index 0, so the name is kept whole.
                int dotIndex = recordingName.lastIndexOf(".");
                if (dotIndex > 0)
                    recordingName = recordingName.substring(0, dotIndex);

                android.widget.EditText editText = renameDialog.findViewById(R.id.new_name);
                editText.setText(recordingName);
                // Places the cursor at the end of the prefilled name.
                editText.setSelection(recordingName.length());

                android.widget.TextView extension = renameDialog.findViewById(R.id.extension);
                extension.setText(adapter.getExtension(recording.title));

                builder.setTitle(adapter.activity.getString(R.string.rename_file));
                builder.setCancelable(true);
                // The confirm listener holds the EditText, so it reads whatever name is in the
                // field when OK is pressed.
                builder.setPositiveButton(adapter.activity.getString(R.string.ok), new RenameConfirmListener(
                        adapter,
                        editText,
                        recording,
                        0
                ));
                builder.setNegativeButton(adapter.activity.getString(R.string.cancel), DialogListeners.CANCEL_RENAME);
                builder.setView(renameDialog);

                adapter.dialog = builder.create();
                adapter.dialog.show();

                if (RecorderUtils.isDarkMode(adapter.activity)) {
                    window = adapter.dialog.getWindow();
                } else {
                    window = adapter.dialog.getWindow();
                    color = R.color.dialog_background;
                }
                window.setBackgroundDrawableResource(color);

                adapter.popupWindow.dismiss();
                break;
            default:
                // For any other code, owner must be the MainActivity and payload its
                // PreviewFragment.
                MainActivity activity = (MainActivity) owner;
                PreviewFragment fragment = (PreviewFragment) payload;
                if (fragment.isPreviewShowing())
                    fragment.hidePreview();
                // The key detection service is stopped before the activity finishes.
                activity.stopKeyDetectService();
                activity.finish();
        }
    }

    public RecordingActionListener(Object owner, Object payload, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }
}
