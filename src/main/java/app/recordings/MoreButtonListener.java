/*
 * Handles a tap on a recording's more button. In selection mode the tap toggles that recording's
 * selection, and selection mode ends once nothing is left selected. Otherwise the file is checked
 * first, then a popup menu opens just below the button, with entries hidden when they don't fit
 * the file. Each entry is wired to a listener with an action code. The popup and the resolved path
 * are stored on the adapter, where those entry listeners later read them.
 */
package app.recordings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.selvomex.ez_video_recorder.R;

import app.background.ParcelPayload;
import app.background.RecorderUtils;
import app.files.FilePathResolver;
import app.ui.SchedulerPopupClickListener;


public final class MoreButtonListener implements android.view.View.OnClickListener {

    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.RecordingViewHolder holder;

    @Override
    public final void onClick(android.view.View view) {
        // The tag is set to the row's recording when the adapter binds the row.
        ParcelPayload recording = (ParcelPayload) view.getTag();
        if (adapter.selectionMode) {
            if (recording.selected)
                adapter.deselectItem(holder, recording);
            else
                adapter.selectItem(holder, recording);
            // Deselecting the last item ends selection mode, which also reloads the list from the
            // database.
            if (adapter.selectedItems.size() < 1)
                adapter.exitSelectionMode();
        } else {
            // A missing or empty file shows the damaged-file dialog instead of the menu.
            if (adapter.isFileDamaged(recording)) return;
            Context context = adapter.activity;
            android.view.View popupDeleteView = ((android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_popup, null, false);
            android.widget.TextView openWithVideoEditor = popupDeleteView.findViewById(R.id.tv_open_with_video_editor);
            android.widget.TextView shareFile = popupDeleteView.findViewById(R.id.tv_share_file);
            android.widget.TextView tv_file_rename = popupDeleteView.findViewById(R.id.tv_file_rename);
            android.widget.TextView tv_file_delete = popupDeleteView.findViewById(R.id.tv_file_delete);
            android.widget.TextView tv_upload_file = popupDeleteView.findViewById(R.id.tv_upload_file);
            android.widget.TextView tv_save_to_dropbox = popupDeleteView.findViewById(R.id.tv_save_to_dropbox);
            android.widget.TextView tv_file_info = popupDeleteView.findViewById(R.id.tv_file_info);
            android.widget.TextView tv_file_compress = popupDeleteView.findViewById(R.id.tv_file_compress);
            // currentPath is adapter state shared with the entry listeners, and the rename action
            // later copies it into the recording. It must therefore be set before the entries are
            // wired.
            adapter.currentPath = recording.filePath;
            // A content URI is turned into a file path, and the result is null when no path can be
            // found for it.
            if (RecorderUtils.isContentUri(adapter.currentPath))
                adapter.currentPath = FilePathResolver.getPath(context, android.net.Uri.parse(adapter.currentPath));
            if (adapter.currentPath != null) {
                if (!adapter.isVideoFile(adapter.currentPath) && !adapter.getExtension(adapter.currentPath).equals(".zip"))
                    openWithVideoEditor.setVisibility(View.GONE);
                // A .zip is already an archive, so compressing it is not offered.
                if (adapter.getExtension(adapter.currentPath).equals(".zip"))
                    tv_file_compress.setVisibility(View.GONE);
            } else {
                // Without a usable file path, rename, compress, the editor and both upload entries
                // are hidden; share, delete and info remain.
                tv_file_rename.setVisibility(View.GONE);
                tv_file_compress.setVisibility(View.GONE);
                openWithVideoEditor.setVisibility(View.GONE);
                tv_save_to_dropbox.setVisibility(View.GONE);
                tv_upload_file.setVisibility(View.GONE);
            }
            // onDrive == 1 marks a recording that already carries the drive badge in the list, and
            // onDropbox == 1 one with the dropbox badge; their upload entries are hidden.
            if (recording.onDrive == 1)
                tv_upload_file.setVisibility(View.GONE);
            if (recording.onDropbox == 1) {
                tv_save_to_dropbox.setVisibility(View.GONE);
            }
            // The popup is kept on the adapter so the entry listeners can dismiss it after acting.
            adapter.popupWindow = new android.widget.PopupWindow(context);
            adapter.popupWindow.setOnDismissListener(new PopupDismissListener(adapter));
            openWithVideoEditor.setVisibility(View.GONE);

            // Focusable lets the popup take input focus, so it receives key events such as back
            // instead of the list.
            adapter.popupWindow.setFocusable(true);
            adapter.popupWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background leaves the inflated layout to draw the menu's own look.
            adapter.popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            adapter.popupWindow.setContentView(popupDeleteView);
            // Width comes from a dimension resource, while the height wraps the content.
            adapter.popupWindow.setWidth((int) adapter.activity.getResources().getDimension(R.dimen.show_popup_width));

            int[] location = new int[2];
            // getLocationOnScreen fills the array with x at index 0 and y at index 1.
            view.getLocationOnScreen(location);
            // The popup is placed just below the pressed button, using screen coordinates.
            adapter.popupWindow.showAtLocation(view, android.view.Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
            // Share and compress share one listener class with codes 0 and 1. Delete and rename
            // use RecordingActionListener with 0 and 1, and info and editor use
            // InfoOrEditorListener with 0 and 1.
            shareFile.setOnClickListener(new ShareOrCompressListener(adapter, recording, 0));
            tv_file_delete.setOnClickListener(new RecordingActionListener(adapter, recording, 0));
            tv_file_info.setOnClickListener(new InfoOrEditorListener(adapter, recording, 0));
            tv_save_to_dropbox.setOnClickListener(new SchedulerPopupClickListener(adapter, 4));
            tv_file_compress.setOnClickListener(new ShareOrCompressListener(adapter, recording, 1));
            tv_file_rename.setOnClickListener(new RecordingActionListener(adapter, recording, 1));
            openWithVideoEditor.setOnClickListener(new InfoOrEditorListener(adapter, recording, 1));
            // In dark mode a dimming overlay on the fragment is also made visible.
            if (RecorderUtils.isDarkMode(adapter.activity))
                adapter.fragment.dimBackground.setVisibility(View.VISIBLE);
        }
    }

    public MoreButtonListener(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
