/*
 * Feeds the recordings list or grid from the database. It also owns the state that the row and
 * menu listeners share: selection mode, the selected items, the open popup and dialog, and the
 * path resolved for the current menu. Binding a row fills in size, duration, date, badges and
 * either a file type icon or a cached video thumbnail. It then attaches click, long-click and
 * more-button listeners that call back into this adapter. Delete, rename, share and compress work
 * on the files, and the list is then refreshed either by reloading from the database or by
 * removing the row.
 */
package app.recordings;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;

import app.archive.ZipUtils;
import app.background.ParcelPayload;
import app.background.RecorderUtils;
import app.background.RecordingsDbHelper;
import app.documents.DocumentFileHelper;
import app.documents.DocumentUtils;
import app.files.FilePathResolver;
import app.listeners.DatabaseChangedListener;
import app.resources.ColorResources;
import app.settings.FileViewerFragment;
import app.ui.VideoItemClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class RecordingsAdapter extends RecyclerView.Adapter implements DatabaseChangedListener {

    /**
     * Static, so thumbnails outlive any single adapter. Keys are recording titles and values are
     * bitmaps, and this class only ever adds entries.
     */
    public static HashMap thumbnailCache = new HashMap<>();
    public MainActivity activity;
    public AlertDialog dialog;
    public RecordingsDbHelper database;
    public FileViewerFragment fragment;
    /**
     * Chooses the row layout through getItemViewType: true gives list cards, false gives grid
     * cards.
     */
    public boolean listMode;
    public PopupWindow popupWindow;
    /**
     * Rows as loaded from the database; reloadRecordings replaces the whole list.
     */
    public ArrayList recordings;
    /**
     * Set by MoreButtonListener when a menu opens, either to the stored path or to one resolved
     * from a content URI, and null when nothing resolves.
     */
    public String currentPath;
    /**
     * selectItem checks membership before adding, so a recording appears here at most once.
     */
    public ArrayList<ParcelPayload> selectedItems;
    public boolean selectionMode;
    public String query;

    /**
     * Zips one recording on a background thread and adds the archive to the database as a new
     * recording. The first execute argument is used as the entry name inside the zip. A progress
     * dialog on the activity is shown before the work starts and dismissed afterwards.
     */
    public static final class CompressTask extends AsyncTask {
        public ParcelPayload recording;
        /**
         * Weak, so the task does not keep the adapter alive; it is only read in onPreExecute.
         */
        public WeakReference<RecordingsAdapter> adapterRef;
        public String displayZipName;
        public String zipFullPath;
        /** Held strongly: the new row and the progress dialog need it after the adapter may be gone. */
        public MainActivity activity;

        @Override
        public final Object doInBackground(Object[] params) {
            String[] args = (String[]) params;

            boolean success = false;
            String entryName = args[0];

            try {
                String filePath = recording.filePath;
                String fileName = recording.title;
                // The zip goes beside the original with the extension swapped: "/x/clip.mp4" gives
                // "/x/clip.zip". A path without a dot makes substring throw, and the catch turns
                // that into a failed result.
                int endIndex = filePath.lastIndexOf('.');
                zipFullPath = filePath.substring(0, endIndex);
                zipFullPath = zipFullPath + ".zip";
                ZipUtils.zip(filePath, zipFullPath, entryName);
                // The display name drops the title's extension the same way, so "clip.mp4" becomes
                // "clip.zip".
                endIndex = fileName.lastIndexOf('.');
                displayZipName = fileName.substring(0, endIndex);
                displayZipName = displayZipName + ".zip";
                // success becomes true only after every step has run without an exception.
                success = true;
            } catch (Exception ignored) {}
            return success;
        }

        @Override
        public final void onPostExecute(Object result) {
            boolean success = (Boolean) result;
            if (success) {
                String recordingName = this.displayZipName;
                String path = this.zipFullPath;
                if (recordingName != null && path != null) {
                    try {
                        // A fresh database helper is built from the strongly held activity,
                        // because the adapter may no longer exist at this point.
                        RecordingsDbHelper database = new RecordingsDbHelper(activity);
                        database.insertRecording(recordingName, path, 0L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The dialog is dismissed whether or not compression worked; only a failure also shows
            // a toast.
            if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
                activity.progressDialog.dismiss();
            if (!success)
                Toast.makeText(activity, activity.getString(R.string.compress_failed), Toast.LENGTH_SHORT).show();
        }

        public CompressTask(ParcelPayload recording, RecordingsAdapter adapter) {
            this.recording = recording;
            this.adapterRef = new WeakReference<>(adapter);
            // The activity is captured now, while the adapter is certain to exist.
            this.activity = adapter.activity;
        }

        @Override
        public final void onPreExecute() {
            MainActivity activity = this.adapterRef.get().activity;

            // The dialog is created once per activity and reused by later compress tasks.
            if (activity.progressDialog == null) {
                activity.progressDialog = new android.app.ProgressDialog(activity);

                activity.progressDialog.setMessage(activity.getString(R.string.compressing));
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setIndeterminate(true);
            }
            activity.progressDialog.show();
        }
    }

    /**
     * Holds the views of one row. The same holder serves both the list and grid layouts, so both
     * are looked up by the same view IDs.
     */
    public static final class RecordingViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public android.view.View moreButton;
        public android.view.View cardView;
        public ImageView driveImage;
        public ImageView dropboxImage;
        public TextView fileLengthText;
        public TextView fileNameText;
        public TextView fileSizeText;
        public android.view.View iconContainer;
        public ImageView playButton;
        public ImageView thumbnail;
        public ProgressBar uploadSpinner;

        public RecordingViewHolder(android.view.View itemView) {
            super(itemView);

            this.fileLengthText = itemView.findViewById(R.id.file_length_text);
            this.dateText = itemView.findViewById(R.id.file_date_added_text);
            this.cardView = itemView.findViewById(R.id.card_view);
            this.moreButton = itemView.findViewById(R.id.ll_right_more_items);
            this.driveImage = itemView.findViewById(R.id.drive_image);
            this.dropboxImage = itemView.findViewById(R.id.dropbox_image);
            this.thumbnail = itemView.findViewById(R.id.imageView);
            this.iconContainer = itemView.findViewById(R.id.icon_container);
            this.playButton = itemView.findViewById(R.id.play_button);
            this.fileSizeText = itemView.findViewById(R.id.file_size_text);
            this.fileNameText = itemView.findViewById(R.id.file_name_text);
            this.uploadSpinner = itemView.findViewById(R.id.uploading_spinner);
        }
    }

    /**
     * Loads all recordings at once. It also makes this adapter the static change listener of
     * RecordingsDbHelper, so database callbacks reach the most recently built adapter.
     */
    public RecordingsAdapter(android.content.Context context, FileViewerFragment fragment) {
        this.query = "";
        this.selectionMode = false;
        this.selectedItems = new ArrayList<>();
        this.listMode = false;
        this.currentPath = null;
        // context must be a MainActivity, or the cast throws.
        this.activity = (MainActivity) context;
        this.database = new RecordingsDbHelper(this.activity);
        RecordingsDbHelper.listener = this;

        this.recordings = (ArrayList) this.database.loadRecordings();
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // Beyond giving the count, this switches between the empty view and the list.
        if (this.recordings.size() == 0) {
            this.fragment.emptyContainer.setVisibility(View.VISIBLE);
            this.fragment.recyclerView.setVisibility(View.INVISIBLE);
            this.fragment.switchLayout.setVisibility(View.INVISIBLE);
        } else {
            this.fragment.emptyContainer.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.switchLayout.setVisibility(View.VISIBLE);
        }
        return this.recordings.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int icon;
        RecordingViewHolder viewHolder = (RecordingViewHolder) holder;
        ParcelPayload recordingObject = (ParcelPayload) this.recordings.get(position);

        // length holds the duration in ms; 125000 ms shows as "02:05". A zero duration shows an
        // empty string.
        long duration = recordingObject.length;
        // Minutes are not capped at 59: 3,725,000 ms gives 62 minutes and 5 seconds, shown as
        // "62:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        // Seconds are what is left after the whole minutes are removed.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes);

        if (recordingObject.onDrive == 1) {
            viewHolder.driveImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.driveImage.setVisibility(View.GONE);
        }
        if (recordingObject.onDropbox == 1) {
            viewHolder.dropboxImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dropboxImage.setVisibility(View.GONE);
        }
        // Views are recycled, so selection colors are reapplied from the selected flag on every
        // bind.
        if (recordingObject.selected) {
            selectItem(viewHolder, recordingObject);
        } else {
            deselectItem(viewHolder, recordingObject);
        }
        viewHolder.fileNameText.setText(recordingObject.title);
        String filePath = recordingObject.filePath;
        long fileSize = RecorderUtils.getFileSize(this.activity, filePath);
        // A size of 0 hides the size label instead of showing zero bytes.
        String formattedFileSize = fileSize == 0 ? null : android.text.format.Formatter.formatFileSize(this.activity, fileSize);

        if (formattedFileSize != null) {
            viewHolder.fileSizeText.setText(formattedFileSize);
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fileSizeText.setVisibility(View.GONE);
        }

        if (duration == 0) {
            viewHolder.fileLengthText.setText("");
        } else {
            viewHolder.fileLengthText.setText(String.format("%02d:%02d", minutes, seconds));
        }
        // timestamp is read as epoch milliseconds, as DateUtils.formatDateTime expects.
        viewHolder.dateText.setText(android.text.format.DateUtils.formatDateTime(this.activity, recordingObject.timestamp, 131093));
        // The recording travels in the view tags, so each listener reads it from the clicked view.
        viewHolder.iconContainer.setTag(recordingObject);
        // New listeners are made on every bind, so they hold this row's current holder.
        viewHolder.iconContainer.setOnClickListener(new VideoItemClickListener(this, viewHolder, 1));
        viewHolder.iconContainer.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
        viewHolder.moreButton.setTag(recordingObject);
        viewHolder.moreButton.setOnClickListener(new MoreButtonListener(this, viewHolder, position));

        if (recordingObject.title != null) {
            // drawable named after the file extension, e.g. "zip"
            String iconName = getExtension(recordingObject.title).replace(".", "");
            String packageName = this.activity.getPackageName();
            try {
                // getIdentifier returns 0 when no drawable has that name, so an unknown extension
                // falls back to the generic file icon below.
                icon = this.activity.getResources().getIdentifier(iconName, "drawable", packageName);
            } catch (Exception e) {
                e.printStackTrace();
                icon = 0;
            }
        } else {
            icon = 0;
        }
        // Thumbnails are never shown in list mode, and in grid mode only for paths isVideoFile
        // accepts.
        if (this.listMode || !isVideoFile(recordingObject.filePath)) {
            // list mode or not a video: show the file type icon
            if (icon == 0) {
                viewHolder.thumbnail.setImageResource(R.drawable.file);
            } else {
                viewHolder.thumbnail.setImageResource(icon);
            }
            // Only grid rows get the rounded background and a hidden play button; list rows use a
            // separate layout and are left as inflated.
            if (!this.listMode) {
                viewHolder.iconContainer.setBackground(ColorResources.Drawables.getDrawable(this.activity, R.drawable.grid_bg_radius));
                viewHolder.playButton.setVisibility(View.GONE);
            }
        } else {
            // video in grid mode: show a cached thumbnail
            Bitmap bitmap = (Bitmap) thumbnailCache.get(recordingObject.title);
            if (bitmap == null) {
                // A content URI needs a resolved file path that exists; otherwise the bitmap stays
                // null.
                if (RecorderUtils.isContentUri(recordingObject.filePath)) {
                    String path = FilePathResolver.getPath(this.activity, Uri.parse(recordingObject.filePath));
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                        }
                    }
                } else {
                    File file = new File(recordingObject.filePath);
                    if (file.exists()) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(recordingObject.filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                }
                // Only successful thumbnails are cached, so a missing file is tried again on its
                // next bind.
                if (bitmap != null) {
                    thumbnailCache.put(recordingObject.title, bitmap);
                }
            }
            // A null bitmap clears the image, so a recycled row shows no stale thumbnail.
            viewHolder.thumbnail.setImageBitmap(bitmap);
            viewHolder.iconContainer.setBackground(ColorResources.Drawables.getDrawable(this.activity, R.drawable.grid_bg_black_radius));
            viewHolder.playButton.setVisibility(View.VISIBLE);
        }
        // uploading == 1 shows the upload spinner.
        if (recordingObject.uploading == 1) {
            viewHolder.uploadSpinner.setVisibility(View.VISIBLE);
        } else {
            viewHolder.uploadSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses selectItem by restoring the normal colors, clearing the flag, dropping the
     * recording from selectedItems and updating the count label. In light mode only the card
     * background changes, matching selectItem, which leaves text colors alone there.
     */
    public final void deselectItem(RecordingViewHolder holder, ParcelPayload recording) {
        if (RecorderUtils.isDarkMode(this.activity)) {
            holder.cardView.setBackgroundColor(this.activity.getResources().getColor(R.color.cell_background_dark));
            holder.fileNameText.setTextColor(this.activity.getResources().getColor(R.color.textColor_dark));
            holder.fileLengthText.setTextColor(this.activity.getResources().getColor(R.color.textColor_dark));
            holder.fileSizeText.setTextColor(this.activity.getResources().getColor(R.color.textColor_dark));
            holder.dateText.setTextColor(this.activity.getResources().getColor(R.color.textColor_dark));
        } else {
            holder.cardView.setBackgroundColor(this.activity.getResources().getColor(R.color.cell_background));
        }
        recording.selected = false;
        // Removing a recording that is not in the list changes nothing, so binding an unselected
        // row keeps the selection as it is, though the count label is still rewritten.
        this.selectedItems.remove(recording);
        // Exactly one gives "1 item"; any other count gives the plural form, as in "0 items" or "3
        // items".
        if (this.selectedItems.size() == 1) {
            this.fragment.itemCountView.setText(this.selectedItems.size() + " item");
        } else {
            this.fragment.itemCountView.setText(this.selectedItems.size() + " items");
        }
    }

    /**
     * Clears the selection and reloads from the database, which rebinds the rows with their stored
     * selected state.
     */
    public final void exitSelectionMode() {
        this.fragment.contextToolbar.setVisibility(View.INVISIBLE);
        this.fragment.header.setVisibility(View.VISIBLE);
        this.selectedItems.clear();
        this.selectionMode = false;
        // The next select-all press in a new selection selects again rather than clearing.
        this.fragment.allSelected = false;
        reloadRecordings();
    }

    /**
     * Returns the text from the last dot on, so "clip.final.mp4" gives ".mp4". A name with no dot
     * makes lastIndexOf return -1 and substring throw, so callers must pass names that have an
     * extension.
     */
    public final String getExtension(String name) {
        return name.substring(name.lastIndexOf("."));
    }

    @Override
    public final int getItemViewType(int position) {
        // 1 means grid and 0 means list; onCreateViewHolder inflates by the same codes.
        return !this.listMode ? 1 : 0;
    }

    /**
     * Returns true when the recording cannot be opened, and shows the damaged-file dialog on the
     * way; callers stop on true. A content URI must point to an existing document, and a plain
     * path must be non-null, exist and be non-empty.
     */
    public final boolean isFileDamaged(ParcelPayload recording) {
        if (RecorderUtils.isContentUri(recording.filePath)) {
            if (!DocumentFileHelper.fromUri(this.activity, Uri.parse(recording.filePath)).exists()) {
                showDamagedFileDialog(recording);
                return true;
            }
        } else {
            if (recording.filePath == null) {
                // While the activity is finishing the dialog is skipped, but the result is still
                // true.
                if (!this.activity.isFinishing())
                    showDamagedFileDialog(recording);
                return true;
            }
            File videoFile = new File(recording.filePath);
            if (!videoFile.exists() || videoFile.length() == 0) {
                if (!this.activity.isFinishing())
                    showDamagedFileDialog(recording);
                return true;
            }
        }
        return false;
    }

    /**
     * Any content URI counts as video whatever its type. A plain path counts only with the exact
     * ".mp4" extension, compared case-sensitively, so ".MP4" does not qualify.
     */
    public final boolean isVideoFile(String path) {
        return RecorderUtils.isContentUri(path) || getExtension(path).equals(".mp4");
    }

    /**
     * Deletes the file or document where possible, then the database row by its id. The row goes
     * even when the file deletion fails.
     */
    public final void deleteRecording(ParcelPayload recording, boolean showToast) {
        Context context = this.activity;
        String path =  recording.filePath;
        int rowId =  recording.id;
        RecordingsDbHelper database = this.database;
        if (RecorderUtils.isContentUri(path)) {
            Uri uri = Uri.parse(path);
            // Document deletion is tried only when DocumentUtils reports the URI as writable, and
            // any exception is ignored, so the row below is removed either way.
            if (DocumentUtils.canWrite(context, uri)) {
                try {
                    DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                } catch (Exception ignored) {}
            }
        } else if (path != null) {
            File fileToDelete = new File(path);
            if (fileToDelete.exists()) {
                fileToDelete.delete();
            }
        }
        database.deleteById(rowId);
        if (!this.activity.isFinishing() && showToast)
            Toast.makeText(this.activity, this.activity.getString(R.string.toast_file_delete), Toast.LENGTH_SHORT).show();
        // Removes the same object from the displayed list, so the row disappears without a reload.
        this.recordings.remove(recording);
        notifyDataSetChanged();
    }

    public final void reloadRecordings() {
        this.recordings = (ArrayList) this.database.loadRecordings();
        notifyDataSetChanged();
    }

    public final void renameRecording(ParcelPayload recording, String newName) {
        String path = recording.filePath;
        int rowId = recording.id;
        // The new name replaces the last path segment, e.g. /a/b.mp4 and "c.mp4" give
        // /a/c.mp4. The name must carry its own extension.
        String filePath = path.substring(0, path.lastIndexOf('/')) + "/" + newName;
        File newFile = new File(filePath);

        // Refuses when a non-directory file already has the target path or the database already
        // holds the name. In either case it shows a toast, unless the activity is finishing.
        if ((newFile.exists() && !newFile.isDirectory()) || this.database.containsFileName(newName)) {
            if (!this.activity.isFinishing())
                Toast.makeText(this.activity, this.activity.getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
            return;
        }

        File videoFile = new File(recording.filePath);
        // renameTo returns false on failure, and then the database is left untouched and no
        // message is shown.
        if (videoFile.renameTo(newFile)) {
            // The adapter's helper field is replaced by a new helper before the update.
            RecordingsDbHelper database = this.database = new RecordingsDbHelper(this.activity);
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("recording_name", newName);
            cv.put("file_path", filePath);
            // The row is matched by its _id, and its recording_name and file_path columns get the
            // new name and full path.
            db.update("saved_recordings", cv, "_id=" + rowId, null);

            // The static listener, normally the most recently built adapter, reloads so the new
            // name shows.
            if (RecordingsDbHelper.listener != null) {
                RecordingsDbHelper.listener.reloadRecordings();
            }
            db.close();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View card;

        // 0 is the list type from getItemViewType; every other value gets the grid card.
        if (viewType == 0) {
            card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
        } else {
            card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_grid, parent, false);
        }
        return new RecordingViewHolder(card);
    }

    /**
     * Highlights the row for the current theme, marks the recording selected and adds it to
     * selectedItems unless it is already there, then updates the count label, such as "2 items".
     * In light mode only the card background changes.
     */
    public final void selectItem(RecordingsAdapter.RecordingViewHolder holder, ParcelPayload recording) {
        if (RecorderUtils.isDarkMode(this.activity)) {
            holder.cardView.setBackgroundColor(this.activity.getResources().getColor(R.color.cell_highlight_color_dark));
            holder.fileNameText.setTextColor(this.activity.getResources().getColor(R.color.textColor));
            holder.fileLengthText.setTextColor(this.activity.getResources().getColor(R.color.textColor));
            holder.fileSizeText.setTextColor(this.activity.getResources().getColor(R.color.textColor));
            holder.dateText.setTextColor(this.activity.getResources().getColor(R.color.textColor));
        } else {
            holder.cardView.setBackgroundColor(this.activity.getResources().getColor(R.color.cell_highlight_color));
        }
        recording.selected = true;
        if (!this.selectedItems.contains(recording)) {
            this.selectedItems.add(recording);
        }
        if (this.selectedItems.size() == 1) {
            this.fragment.itemCountView.setText(this.selectedItems.size() + " item");
        } else {
            this.fragment.itemCountView.setText(this.selectedItems.size() + " items");
        }
    }

    public final void shareRecording(ParcelPayload recording) {
        Intent intent = new Intent();
        // The receiver may read the shared URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        if (RecorderUtils.isContentUri(recording.filePath)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(recording.filePath));
        } else {
            // Plain files go through FileProvider, with the package name plus ".genericProvider"
            // as the authority. That authority must match a provider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".genericProvider", new File(recording.filePath)));
        }
        // A zip goes out as a zip; everything else as video/mp4.
        intent.setType(recording.filePath.endsWith(".zip") ? "application/zip" : "video/mp4");
        Context context = this.activity;
        // The chooser asks the user to pick a target app each time.
        context.startActivity(Intent.createChooser(intent, context.getText(R.string.send_to)));
    }

    /**
     * Shows a title, a description and a single delete button. The dialog is shown directly and
     * not stored on the adapter.
     */
    public final void showDamagedFileDialog(ParcelPayload recording) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BetaloAlertDialogStyle);
        builder.setTitle(R.string.damaged_file);
        builder.setMessage(R.string.damaged_file_description);
        builder.setPositiveButton(R.string.delete, new DamagedFileDialogListener(this, recording, 0));
        builder.show();
    }
}
