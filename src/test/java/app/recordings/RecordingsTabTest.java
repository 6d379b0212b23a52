package app.recordings;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.background.ParcelPayload;
import app.background.RecorderUtils;
import app.background.RecordingsDbHelper;
import app.preferences.AppPreferences;
import app.settings.FileViewerFragment;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.selvomex.ez_video_recorder.activities.MainScreenTest;
import com.selvomex.ez_video_recorder.activities.VideoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** The recordings tab run through MainActivity's page 1, on real files in the storage folder. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTabTest {
    final Application app = RuntimeEnvironment.getApplication();
    final RecordingsDbHelper db = new RecordingsDbHelper(app);
    final String dir = RecorderUtils.getStorageDir(app);
    ActivityController<MainActivity> controller;
    MainActivity activity;
    FileViewerFragment tab;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app.getSharedPreferences("terms_and_conditions_pref", 0).edit().putBoolean("terms_and_conditions", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        KeyDetectService service = Robolectric.buildService(KeyDetectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeyDetectService.class), service.onBind(null));
    }

    File record(String name, int bytes, long ms) throws IOException {
        File file = Files.write(new File(dir, name).toPath(), new byte[bytes]).toFile();
        db.insertRecording(name, file.getPath(), ms);
        return file;
    }

    void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.slidingTabLayout.getChildAt(1).performClick();
        tab = (FileViewerFragment) activity.getFragment(1);
        layout();
    }

    /** As the next frame would: the list builds its rows on layout. */
    void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        root.measure(size, size);
        root.layout(0, 0, 800, 800);
    }

    View row(int i) {
        return tab.recyclerView.getChildAt(i);
    }

    String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    String name(int row) {
        return text(row, R.id.file_name_text);
    }

    String count() {
        return tab.itemCountView.getText().toString();
    }

    Uri shared(File file) {
        return FileProvider.getUriForFile(app, app.getPackageName() + ".genericProvider", file);
    }

    void click(View view) {
        view.performClick();
        layout();
    }

    void click(int row, int id) {
        click(row(row).findViewById(id));
    }

    void longPress(int row) {
        row(row).findViewById(R.id.icon_container).performLongClick();
        layout();
    }

    void menu(int row, int item) {
        click(row, R.id.ll_right_more_items);
        click(tab.adapter.popupWindow.getContentView().findViewById(item));
    }

    void answer(String newName) {
        ((EditText) tab.adapter.dialog.findViewById(R.id.new_name)).setText(newName);
        click(tab.adapter.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsRecordingsNewestFirstAndRemembersTheListMode() throws Exception {
        open();
        assertEquals(VISIBLE, tab.emptyContainer.getVisibility());
        record("a.mp4", 2048, 125_000);
        record("b.txt", 10, 0);
        record("c.zip", 10, 0);
        layout();
        assertEquals(GONE, tab.emptyContainer.getVisibility());
        assertEquals("c.zip", name(0));
        assertEquals("a.mp4", name(2));
        assertEquals("02:05", text(2, R.id.file_length_text));
        assertEquals("2.05 kB", text(2, R.id.file_size_text));
        assertEquals(2, ((GridLayoutManager) tab.recyclerView.layoutManager).spanCount);
        assertEquals(VISIBLE, row(2).findViewById(R.id.play_button).getVisibility());
        assertEquals(R.drawable.zip, shadowOf(((ImageView) row(0).findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        click(tab.switchLayout);
        assertEquals(100, AppPreferences.get(app).getInt("listMode", 0));
        controller.pause().stop().destroy();
        open();
        assertTrue(tab.adapter.listMode);
        assertFalse(tab.recyclerView.layoutManager instanceof GridLayoutManager);
    }

    @Test
    public void theGridPutsTwoCardsToALineAndALongListScrollsToItsLastRow() throws Exception {
        File oldest = record("0.mp4", 10, 1000);
        for (int i = 1; i < 9; i++) {
            record(i + ".mp4", 10, 1000);
        }
        // At the default screen size, laid out by the window as Android does.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.slidingTabLayout.getChildAt(1).performClick();
        tab = (FileViewerFragment) activity.getFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row(0).getTop(), row(1).getTop());
        assertEquals(row(0).getRight(), row(1).getLeft());
        assertEquals(row(0).getBottom(), row(2).getTop());
        assertEquals(row(0).getLeft(), row(2).getLeft());

        View screen = activity.getWindow().getDecorView();
        View last = row(8).findViewById(R.id.icon_container);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(at[1] > screen.getHeight());
        for (int i = 0; i < 4; i++) {
            MainScreenTest.drag(screen, 160, 400, 160, 100);
        }
        assertEquals(1, activity.getCurrentPageIndex());
        last.getLocationInWindow(at);
        assertTrue(at[1] + last.getHeight() <= screen.getHeight());
        MainScreenTest.drag(screen, at[0] + 10, at[1] + 10, at[0] + 10, at[1] + 10); // a tap there
        assertEquals(oldest.getPath(), shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("video_path"));
    }

    @Test
    public void tapPlaysAVideoInThePreviewAndOpensOtherFilesInTheSystemViewer() throws Exception {
        File video = record("a.mp4", 2048, 1000);
        record("b.txt", 10, 0);
        open();
        click(1, R.id.icon_container);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        assertEquals(video.getPath(), started.intent.getStringExtra("video_path"));

        VideoPreviewActivity player = Robolectric.buildActivity(VideoPreviewActivity.class, started.intent).setup().get();
        assertEquals("a.mp4", player.getActionBar().getTitle());
        player.videoView.layout(0, 0, 480, 480);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            public int getVideoWidth() { return 1920; }
            public int getVideoHeight() { return 1080; }
        });
        assertTrue(player.videoView.isPlaying());
        assertEquals(270, player.videoView.getLayoutParams().height);
        player.videoView.pause();
        click(player.videoView);
        assertTrue(player.videoView.isPlaying());
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertFalse(player.videoView.isPlaying());
        assertTrue(player.isFinishing());

        player = Robolectric.buildActivity(VideoPreviewActivity.class, started.intent).setup().get();
        player.videoView.start();
        player.onBackPressed();
        assertFalse(player.videoView.isPlaying());
        assertTrue(player.isFinishing());

        // It cannot play the file: the file goes back and MainActivity opens it in the system viewer.
        player = Robolectric.buildActivity(VideoPreviewActivity.class, started.intent).setup().get();
        shadowOf(player.videoView).getOnErrorListener().onError(null, 1, 0);
        shadowOf(activity).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());

        click(0, R.id.icon_container);
        view = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", view.getType());
        assertEquals(shared(new File(dir, "b.txt")), view.getData());
    }

    @Test
    public void selectionCountsTogglesSelectsAllAndDeletes() throws Exception {
        record("a.mp4", 10, 0);
        record("b.mp4", 10, 0);
        record("c.mp4", 10, 0);
        open();
        longPress(0);
        assertEquals(VISIBLE, tab.contextToolbar.getVisibility());
        assertEquals("1 item", count());
        click(1, R.id.icon_container);
        assertEquals("2 items", count());
        click(1, R.id.icon_container);
        assertEquals("1 item", count());
        click(0, R.id.icon_container);
        assertFalse(tab.adapter.selectionMode);

        longPress(0);
        click(tab.selectAllButton);
        assertEquals("3 items", count());
        int lit = app.getColor(R.color.cell_highlight_color);
        for (int i = 0; i < 3; i++)
            assertEquals(lit, ((ColorDrawable) row(i).findViewById(R.id.card_view).getBackground()).getColor());
        click(tab.selectAllButton);
        assertFalse(tab.adapter.selectionMode);
        assertTrue(tab.adapter.selectedItems.isEmpty());

        longPress(0);
        click(tab.selectAllButton);
        click(tab.closeButton);
        assertFalse(tab.adapter.selectionMode);
        longPress(0);
        click(tab.selectAllButton);
        click(1, R.id.icon_container);
        assertEquals("2 items", count());
        click(tab.deleteButton);
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertFalse(new File(dir, "a.mp4").exists() || new File(dir, "c.mp4").exists());
        assertEquals(1, db.loadRecordings().size());
        assertEquals("b.mp4", name(0));
        assertNull(row(1));
        assertEquals(View.INVISIBLE, tab.contextToolbar.getVisibility());
    }

    @Test
    public void moreMenuSharesShowsInfoRenamesCompressesAndDeletes() throws Exception {
        File clip = record("my.clip.mp4", 4096, 61_000);
        record("d.mp4", 10, 0);
        db.insertRecording("taken.mp4", dir + "/old/taken.mp4", 0);
        open();
        menu(2, R.id.tv_share_file);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shared(clip), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(tab.adapter.popupWindow.isShowing());

        menu(2, R.id.tv_file_info);
        String info = shadowOf(latestDialog()).getMessage().toString();
        assertTrue(info, info.contains("my.clip.mp4") && info.contains("01:01"));

        // The name field holds the name before the last dot; the extension stays fixed.
        for (String refused : new String[]{"d", "taken", "  "}) {
            menu(2, R.id.tv_file_rename);
            assertEquals("my.clip", ((EditText) tab.adapter.dialog.findViewById(R.id.new_name)).getText().toString());
            assertEquals(".mp4", ((TextView) tab.adapter.dialog.findViewById(R.id.extension)).getText().toString());
            answer(refused);
        }
        assertEquals(app.getString(R.string.toast_file_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());
        menu(2, R.id.tv_file_rename);
        answer("trip");
        assertTrue(new File(dir, "trip.mp4").exists());
        assertEquals("trip.mp4", name(2));

        menu(2, R.id.tv_file_compress);
        try (ZipFile zip = new ZipFile(new File(dir, "trip.zip"))) {
            assertEquals(4096, zip.getEntry("trip.mp4").getSize());
        }
        assertEquals("trip.zip", name(0));

        menu(0, R.id.tv_file_delete);
        click(tab.adapter.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(new File(dir, "trip.zip").exists());
        assertEquals(app.getString(R.string.toast_file_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(3, tab.recyclerView.getChildCount());
    }

    @Test
    public void leavingClosesPopupAndDialogAndTheListReloads() throws Exception {
        record("a.mp4", 10, 0);
        open();
        click(0, R.id.ll_right_more_items);
        controller.pause();
        assertFalse(tab.adapter.popupWindow.isShowing());
        controller.resume();
        menu(0, R.id.tv_file_info);
        controller.pause();
        assertFalse(tab.adapter.dialog.isShowing());

        // A row written behind the list's back shows once the tab comes back.
        db.getWritableDatabase().execSQL("INSERT INTO saved_recordings (recording_name, file_path, length, time_added) VALUES ('b.mp4', '/b.mp4', 0, 0)");
        controller.resume();
        layout();
        assertEquals(2, tab.recyclerView.getChildCount());

        db.getWritableDatabase().delete("saved_recordings", null, null);
        tab.broadcastManager.send(new Intent("DRIVE_ACTION").putExtra("ACTION_TYPE", "UPLOAD_COMPLETE"));
        layout();
        assertEquals(VISIBLE, tab.emptyContainer.getVisibility());
    }

    @Test
    public void missingOrEmptyFilesAreDamagedAndContentUrisOfferWhatApplies() throws Exception {
        File good = record("good.mp4", 10, 0);
        record("empty.mp4", 0, 0);
        record("gone.mp4", 10, 0).delete();
        db.insertRecording("lost.mp4", "content://com.example.none/document/1", 0);
        Uri uri = shared(good);
        db.insertRecording("shared.mp4", uri.toString(), 0);
        open();
        RecordingsAdapter adapter = tab.adapter;
        assertTrue(adapter.isFileDamaged(new ParcelPayload(0, "none.mp4", null, 0, 0)));
        boolean[] damaged = {false, true, true, true, false};
        for (int i = 0; i < damaged.length; i++)
            assertEquals(name(i), damaged[i], adapter.isFileDamaged((ParcelPayload) adapter.recordings.get(i)));

        // A content URI with no file path behind it: no rename or compress, the URI itself is shared.
        click(0, R.id.ll_right_more_items);
        View popup = adapter.popupWindow.getContentView();
        assertEquals(GONE, popup.findViewById(R.id.tv_file_rename).getVisibility());
        assertEquals(GONE, popup.findViewById(R.id.tv_file_compress).getVisibility());
        click(popup.findViewById(R.id.tv_share_file));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(2, R.id.icon_container);
        assertEquals(app.getString(R.string.damaged_file), shadowOf(latestDialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(db.containsFileName("gone.mp4"));
        assertEquals(4, tab.recyclerView.getChildCount());
    }

    @Test
    public void compressAndDeleteFinishWhenTheListWasCollectedMeanwhile() throws Exception {
        File clip = record("a.mp4", 10, 0);
        open();
        ParcelPayload item = (ParcelPayload) tab.adapter.recordings.get(0);
        RecordingsAdapter.CompressTask compress = new RecordingsAdapter.CompressTask(item, tab.adapter);
        compress.execute(new String[]{"a.mp4"});
        compress.adapterRef.clear(); // as the collector does after a rotation
        layout();
        assertTrue(db.containsFileName("a.zip"));
        assertFalse(activity.progressDialog.isShowing());

        tab.adapter.selectedItems.add(item);
        FileViewerFragment.DeleteFilesTask delete = new FileViewerFragment.DeleteFilesTask(tab);
        delete.execute("");
        delete.fragmentRef.clear();
        layout();
        assertFalse(clip.exists());
        assertFalse(delete.progressDialog.isShowing());
    }

    @Test
    public void compressFailsWithoutASourceFileOrAnExtension() {
        open();
        for (String path : new String[]{dir + "/none.mp4", dir + "/noext"})
            assertEquals(false, new RecordingsAdapter.CompressTask(new ParcelPayload(0, "x.mp4", path, 0, 0), tab.adapter).doInBackground(new String[]{"x.mp4"}));
        assertFalse(new File(dir, "none.zip").exists());
    }
}
