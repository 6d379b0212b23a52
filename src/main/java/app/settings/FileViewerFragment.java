/*
 * Shows the saved recordings in a RecyclerView as a grid or a list, with a selection toolbar for
 * deleting them or selecting them all. onCreateView restores the layout from the "listMode"
 * preference and wires the toolbar to the RecordingsAdapter, whose selectedItems list feeds both
 * the count label and the deletion. Between onStart and onStop, six upload receivers and one
 * preview receiver listen on the inherited broadcastManager. The upload receivers, onResume and
 * onServiceReady all reload the adapter's recordings. Deletion runs from a confirmation dialog
 * through DeleteConfirmListener to DeleteFilesTask, which works off the main thread and then
 * leaves selection mode.
 */
package app.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.ParcelPayload;
import app.background.RecorderUtils;
import app.background.RecordingsDbHelper;
import app.recordings.RecordingsAdapter;

import app.broadcast.LocalBroadcaster;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.selvomex.ez_video_recorder.view.WrapContentLinearLayoutManager;

import app.documents.DocumentUtils;

import app.preferences.AppPreferences;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * refresh() is the Refreshable hook. It hides the preview in the fragment at index 0 when that
 * fragment is resumed, then offers the rating dialog.
 */
public class FileViewerFragment extends KeyDetectFragment implements MainActivity.Refreshable {
    /**
     * Index 0 is the icon shown in list mode and index 1 the icon shown in grid mode.
     * viewModeIconsDark replaces this array whenever RecorderUtils.isDarkMode is true.
     */
    public int[] viewModeIcons = new int[] { R.drawable.grid, R.drawable.list };
    public int[] viewModeIconsDark = new int[] { R.drawable.grid_dark, R.drawable.list_dark };
    public RecyclerView recyclerView;
    public RecordingsAdapter adapter;
    public View emptyContainer;
    public android.content.SharedPreferences prefs;
    public MainActivity activity;
    public LinearLayout contextToolbar;
    public LinearLayout dimBackground;
    public RelativeLayout header;
    public ImageView deleteButton;
    public ImageView closeButton;
    /**
     * Shows the selection count. It is written here at creation and again by the select-all
     * handler.
     */
    public TextView itemCountView;
    public ImageView selectAllButton;
    public View switchLayout;
    /**
     * Chooses which branch the select-all button takes. The first tap selects everything and the
     * next tap clears everything; nothing else in this class resets it.
     */
    public boolean allSelected = false;
    /**
     * Starts false, so a fragment that has not yet been paused counts as being in the foreground.
     */
    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPreferences.get(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_viewer, container, false);
        prefs = AppPreferences.get(getContext());
        // The cast requires the host to be MainActivity. refresh, the receivers and onServiceReady
        // all reach the activity through this field.
        activity = (MainActivity) getActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyContainer = rootView.findViewById(R.id.emptyContainer);

        // Read only to decide, further down, whether the empty placeholder or the list is shown.
        List<ParcelPayload> recordings = new RecordingsDbHelper(getContext()).loadRecordings();

        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size, so it can skip relayout of itself on item updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this fragment, and its selectedItems and recordings lists are shared
        // with the toolbar handlers below.
        adapter = new RecordingsAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        ImageButton switchView = (ImageButton) rootView.findViewById(R.id.switch_view);
        switchLayout = rootView.findViewById(R.id.switch_layout);
        // Taps are handled by the listener on switchLayout, so the button itself must not consume
        // them.
        switchView.setClickable(false);
        // "listMode": 100 = list layout, 101 = grid layout
        if(prefs.getInt("listMode", 0) == 100) {
            // This flips the adapter's flag rather than setting it, so the resulting mode depends
            // on the value RecordingsAdapter starts with.
            adapter.listMode = !adapter.listMode;
            switchView.setImageResource(RecorderUtils.isDarkMode(getContext()) ? viewModeIconsDark[0] : viewModeIcons[0]);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            // Any stored value other than 100, including the default 0 on first run, takes this
            // grid branch.
            switchView.setImageResource(RecorderUtils.isDarkMode(getContext()) ? viewModeIconsDark[1] : viewModeIcons[1]);
            // The column count follows the smallest screen width. For example, 800dp gives 4
            // columns, 650dp gives 3 and 400dp gives 2.
            if(RecorderUtils.getSmallestScreenWidthDp(getActivity()) >= 720) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            } else if(RecorderUtils.getSmallestScreenWidthDp(getActivity()) >= 600) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
        }

        // Each tap flips the mode, swaps the icon and layout manager, and stores 100 or 101 so the
        // next onCreateView restores the same layout.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.listMode = !adapter.listMode;
                if(adapter.listMode) {
                    switchView.setImageResource(RecorderUtils.isDarkMode(getContext()) ? viewModeIconsDark[0] : viewModeIcons[0]);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    prefs.edit().putInt("listMode", 100).apply();
                } else {
                    switchView.setImageResource(RecorderUtils.isDarkMode(getContext()) ? viewModeIconsDark[1] : viewModeIcons[1]);
                    // Uses the same width thresholds as at creation, so a toggle gives the column
                    // count a fresh view would get.
                    if(RecorderUtils.getSmallestScreenWidthDp(getActivity()) >= 720) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    } else if(RecorderUtils.getSmallestScreenWidthDp(getActivity()) >= 600) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    }
                    prefs.edit().putInt("listMode", 101).apply();
                }

                // Rebinds every item so rows are drawn again under the new mode and layout
                // manager.
                adapter.notifyDataSetChanged();
            }
        });

        // Decided once from the list read at creation. INVISIBLE keeps the list's space in the
        // layout, while GONE removes the placeholder from it entirely.
        if (recordings.isEmpty()) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            switchLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.VISIBLE);
        }

        contextToolbar = (LinearLayout) rootView.findViewById(R.id.contextToolbar);
        header = (RelativeLayout) rootView.findViewById(R.id.header);
        deleteButton = (ImageView) rootView.findViewById(R.id.delete);
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        itemCountView = (TextView) rootView.findViewById(R.id.itemCount);
        // The label starts with the singular word whatever the count, so an empty selection reads
        // "0 item". The select-all handler switches to "items" for any count but one.
        itemCountView.setText(adapter.selectedItems.size()+" item");
        selectAllButton = (ImageView) rootView.findViewById(R.id.select_all_items);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the adapter's live list, not a copy, and here only its size is read.
                // DeleteFilesTask reads the same list again when it runs.
                final ArrayList<ParcelPayload> selectedItems = adapter.selectedItems;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.BetaloAlertDialogStyle);
                builder.setTitle(getContext().getString(R.string.dialog_title_delete));
                // Exactly one selected item gets the single-item text. Zero or more than one gets
                // the multiple-item text.
                if (selectedItems.size() == 1) {
                    builder.setMessage(getContext().getString(R.string.dialog_text_delete));
                } else {
                    builder.setMessage(getContext().getString(R.string.dialog_text_delete_for_multiple));
                }
                builder.setCancelable(true);
                // Yes starts the deletion through DeleteConfirmListener. No, or a cancel by
                // tapping outside, leaves the selection untouched.
                builder.setPositiveButton(getContext().getString(R.string.yes), new DeleteConfirmListener(FileViewerFragment.this));
                builder.setNegativeButton(getContext().getString(R.string.no), new DialogCancelListener());
                Dialog deleteDialog = builder.create();
                deleteDialog.show();

                // The dark background is set on the window of the dialog already created and shown
                // above.
                if (RecorderUtils.isDarkMode(getContext())) {
                    deleteDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background_dark);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving selection mode is left entirely to the adapter.
                adapter.exitSelectionMode();
            }
        });

        dimBackground = (LinearLayout) rootView.findViewById(R.id.dim_background);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!allSelected) {
                    allSelected = true;
                    // Every recording is marked and added once, because the contains check skips
                    // items already selected. For example, with 5 recordings of which 2 are
                    // already selected, 3 are added and the label reads "5 items".
                    for (int i = 0; i < adapter.recordings.size(); i++) {
                        ParcelPayload item = (ParcelPayload) adapter.recordings.get(i);
                        // The per-item flag is what the rows draw from after notifyDataSetChanged.
                        // selectedItems is what the delete and count logic read.
                        item.selected = true;
                        if (!adapter.selectedItems.contains(item)) {
                            adapter.selectedItems.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Only a count of exactly one uses the singular "item".
                    if (adapter.selectedItems.size() == 1) {
                        adapter.fragment.itemCountView.setText(adapter.selectedItems.size() + " item");
                    } else {
                        adapter.fragment.itemCountView.setText(adapter.selectedItems.size() + " items");
                    }
                } else {
                    allSelected = false;
                    // Both the per-item flags and the shared list are cleared before
                    // exitSelectionMode, so no row keeps showing as selected.
                    for (int i = 0; i < adapter.recordings.size(); i++) {
                        ((ParcelPayload) adapter.recordings.get(i)).selected = false;
                    }
                    adapter.selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    adapter.exitSelectionMode();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must unregister exactly the receivers that onStart registers, or broadcasts would reach a
        // detached fragment.
        broadcastManager.unregisterReceiver(dropboxUploadStartReceiver);
        broadcastManager.unregisterReceiver(dropboxUploadCompleteReceiver);
        broadcastManager.unregisterReceiver(dropboxUploadErrorReceiver);
        broadcastManager.unregisterReceiver(driveUploadStartReceiver);
        broadcastManager.unregisterReceiver(driveUploadCompleteReceiver);
        broadcastManager.unregisterReceiver(driveUploadErrorReceiver);
        broadcastManager.unregisterReceiver(previewCreatedReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a broadcast manager no receiver is registered, and the fragment then gets no
        // upload or preview updates.
        LocalBroadcaster broadcastManager = this.broadcastManager;
        if (broadcastManager == null) {
            return;
        }
        // The three Dropbox receivers share one action, so each gets every DROPBOX_ACTION
        // broadcast and acts only on its own ACTION_TYPE extra.
        broadcastManager.registerReceiver(dropboxUploadStartReceiver, new IntentFilter("DROPBOX_ACTION"));
        broadcastManager.registerReceiver(dropboxUploadCompleteReceiver, new IntentFilter("DROPBOX_ACTION"));
        broadcastManager.registerReceiver(dropboxUploadErrorReceiver, new IntentFilter("DROPBOX_ACTION"));
        // The Drive receivers split their DRIVE_ACTION broadcasts by ACTION_TYPE in the same way.
        broadcastManager.registerReceiver(driveUploadStartReceiver, new IntentFilter("DRIVE_ACTION"));
        broadcastManager.registerReceiver(driveUploadCompleteReceiver, new IntentFilter("DRIVE_ACTION"));
        broadcastManager.registerReceiver(driveUploadErrorReceiver, new IntentFilter("DRIVE_ACTION"));
        broadcastManager.registerReceiver(previewCreatedReceiver, new IntentFilter("PREVIEW_ACTION"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset here and set in onPause, so other code can tell whether the fragment is in the
        // foreground.
        paused = false;

        // adapter is still null if onResume runs before onCreateView has built it.
        if (adapter != null) {
            adapter.reloadRecordings();
        }
        // Quits early when isAdded() is false, which skips the banner check below.
        if(!isAdded()) {
            return;
        }
        // Used only when the banner flag is still false.
        SQLiteOpenHelper databaseHelper = new RecordingsDbHelper(getContext());
        // Once the flag is true the query is skipped and the flag is simply written again.
        if(!prefs.getBoolean("SHOW_BANNER_AD", false)) {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Counts the rows of saved_recordings by selecting only the _id column.
            Cursor cursor = db.query("saved_recordings", new String[] {"_id"}, null, null, null, null, null);
            int count = cursor.getCount();
            // The cursor and database are closed before the count is compared, so neither stays
            // open on the early return.
            cursor.close();
            db.close();
            // For example, 2 saved rows return here and the flag stays false, while 3 rows fall
            // through and set it.
            if(count <= 2) {
                return;
            }
        }

        // Nothing in this class sets the flag back to false, so it stays on for every later
        // resume.
        prefs.edit().putBoolean("SHOW_BANNER_AD", true).apply();
    }

    @Override
    public void refresh() {
        PreviewFragment recordFragment;
        // The fragment at index 0 is cast to PreviewFragment. The preview is only touched while
        // that fragment is resumed.
        if ((recordFragment = (PreviewFragment) activity.getFragment(0)) != null && recordFragment.isResumed()) {
            // Pending posts of both tasks are removed before hidePreview, so neither can run after
            // the preview has been hidden.
            recordFragment.handler.removeCallbacks(recordFragment.previewTask);
            recordFragment.handler.removeCallbacks(recordFragment.showPreviewTask);
            recordFragment.hidePreview();
        }
        // Called on every refresh, whether or not a preview was hidden.
        RecorderUtils.showRatingDialog(getContext());
    }

    public BroadcastReceiver driveUploadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing on the literal means a missing ACTION_TYPE, which yields null, simply
            // fails the check.
            String action = intent.getExtras().getString("ACTION_TYPE");
            if ("UPLOAD_COMPLETE".equals(action)) {
                adapter.reloadRecordings();
            }
        }
    };

    public BroadcastReceiver driveUploadErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("ACTION_TYPE");
            // An upload error still reloads the list, so item state shown for the failed upload is
            // refreshed before the toast appears.
            if ("UPLOAD_ERROR".equals(action)) {
                adapter.reloadRecordings();
                // The toast is skipped while the activity is finishing.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, activity.getString(R.string.error_to_upoload_dropbox), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public BroadcastReceiver driveUploadStartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("ACTION_TYPE");
            if ("UPLOAD_START".equals(action)) {
                adapter.reloadRecordings();
            }
        }
    };

    public BroadcastReceiver dropboxUploadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("ACTION_TYPE");
            if ("UPLOAD_COMPLETE".equals(action)) {
                adapter.reloadRecordings();
            }
        }
    };

    public BroadcastReceiver dropboxUploadErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("ACTION_TYPE");
            if ("UPLOAD_ERROR".equals(action)) {
                adapter.reloadRecordings();
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, activity.getString(R.string.error_to_upoload_dropbox), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public BroadcastReceiver dropboxUploadStartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("ACTION_TYPE");
            if ("UPLOAD_START".equals(action)) {
                adapter.reloadRecordings();
            }
        }
    };

    public BroadcastReceiver previewCreatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fragment at index 0 may be null. The null-safe cast is fine, and the null case
            // is caught by the last condition below.
            PreviewFragment recordFragment = (PreviewFragment) activity.getFragment(0);
            String action = intent.getExtras().getString("ACTION_TYPE");
            // The preview is hidden only for PREVIEW_CREATED, and only when the activity reports
            // that no fragment can handle back and a fragment exists at index 0.
            if ("PREVIEW_CREATED".equals(action) && !activity.canFragmentHandleBack() && recordFragment != null) {
                recordFragment.hidePreview();
            }
        }
    };

    @Override
    public void onServiceReady() {
        // The preview is refreshed only while recording with the camera open, on page index 1, and
        // with either the preview or the controls showing.
        if(service.recording && service.isCameraOpen()) {
            if (activity.getCurrentPageIndex() == 1) {
                boolean previewShowing = service.showingPreview;
                boolean controlsShowing = service.isControlsShowing();
                if (previewShowing || controlsShowing) {
                    service.refreshPreview();
                }
            }
        }

        // Runs whether or not the preview branch above was taken.
        adapter.reloadRecordings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Each popup is null-checked and dismissed only if it is showing, so pausing with no
        // dialog or popup open does nothing.
        if (adapter != null && adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        if (adapter != null && adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            adapter.popupWindow.dismiss();
        }
    }

    /**
     * The three AsyncTask steps run in order. onPreExecute shows the progress dialog,
     * doInBackground deletes files and rows, and onPostExecute ends selection mode. The String
     * argument is never read, and the result is always true.
     */
    public static final class DeleteFilesTask extends AsyncTask<String, Integer, Boolean> {
        /** Weakly held so a pending task does not keep a destroyed fragment alive. */
        public final WeakReference<FileViewerFragment> fragmentRef;
        /**
         * Stays null when onPreExecute finds no context, which is why onPostExecute checks it.
         */
        public ProgressDialog progressDialog;

        public DeleteFilesTask(FileViewerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            // With no context no dialog is shown, but the deletion still runs.
            Context context = fragmentRef.get().getContext();
            if (context == null) {
                return;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.deleting));
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            // Reads the adapter's live selectedItems, so the deletion covers whatever is selected
            // when the task runs.
            RecordingsAdapter adapter = fragmentRef.get().adapter;
            ArrayList<ParcelPayload> list = adapter.selectedItems;
            // Replaces whatever adapter.database held with a helper made from the adapter's
            // activity.
            adapter.database = new RecordingsDbHelper(adapter.activity);

            for (int i = 0; i < list.size(); i++) {
                // Content URIs go through the documents provider. Any other non-null path is
                // treated as a plain file.
                if (RecorderUtils.isContentUri(list.get(i).filePath)) {
                    Context context = adapter.activity;
                    Uri uri = Uri.parse(list.get(i).filePath);
                    // deleteDocument is attempted only when DocumentUtils.canDelete allows it, and
                    // any exception it throws is dropped.
                    if (DocumentUtils.canDelete(context, uri)) {
                        try {
                            DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                        } catch (Exception e) {
                            //Ignore entry
                        }
                    }
                } else if (list.get(i).filePath != null) {
                    // A path whose file is already gone is skipped; a null path skips the file
                    // step entirely.
                    File file = new File(list.get(i).filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // The row is removed even when the file could not be deleted or had no path, keyed
                // by the item's row id.
                adapter.database.deleteById(list.get(i).id);
            }

            // onPostExecute never reads this value.
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // exitSelectionMode runs before the progress dialog is dismissed; a collected fragment
            // has no list left to update.
            FileViewerFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.adapter.exitSelectionMode();
            // progressDialog is null when onPreExecute had no context to build it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
