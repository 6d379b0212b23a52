package com.selvomex.ez_video_recorder.activities;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.background.*;
import app.preferences.AppPreferences;
import app.settings.FileViewerFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    Intent closeRequest;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void grantAndAnswerBind() {
        app.getSharedPreferences("terms_and_conditions_pref", 0).edit().putBoolean("terms_and_conditions", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        Intent bind = new Intent(app, KeyDetectService.class);
        KeyDetectService service = Robolectric.buildService(KeyDetectService.class, bind).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        // What the notification's Close action sends.
        Notification.Action close = shadowOf(service).getLastForegroundNotification().actions[0];
        assertEquals(app.getString(R.string.notification_close), close.title.toString());
        closeRequest = shadowOf(close.actionIntent).getSavedIntent();
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger drawn across the screen in ten moves. */
    public static void drag(View root, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
        idle(0);
    }

    FileViewerFragment recordingsTab() {
        main.slidingTabLayout.getChildAt(1).performClick();
        idle(0);
        return (FileViewerFragment) main.getFragment(1);
    }

    PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(main.getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    @Test
    public void tabsPagesAndService() {
        start();
        assertEquals(KeyDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(main.keyDetectService);
        assertEquals(3, main.slidingTabLayout.getChildCount());
        ImageView recordTab = (ImageView) main.slidingTabLayout.getChildAt(0);
        assertEquals(tint(R.color.tab_selected_icon_color), recordTab.getColorFilter());

        recordingsTab();
        assertEquals(1, main.getCurrentPageIndex());
        assertEquals(View.VISIBLE, main.getFragment(1).getView().getVisibility());
        assertEquals(View.GONE, main.getFragment(0).getView().getVisibility());
        assertEquals(tint(R.color.tab_icon_color), recordTab.getColorFilter());
        // The recordings page's refresh() asks for a rating.
        assertEquals(app.getString(R.string.rating_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A drag to the left turns to the next page, one to the right back; no page past the ends, none on a vertical drag.
        View screen = main.getWindow().getDecorView();
        drag(screen, 250, 300, 50, 300);
        assertEquals(2, main.getCurrentPageIndex());
        assertEquals(2, main.currentPage);
        drag(screen, 250, 300, 50, 300);
        drag(screen, 160, 400, 160, 100);
        assertEquals(2, main.getCurrentPageIndex());
        for (int i = 0; i < 3; i++) {
            drag(screen, 50, 300, 250, 300);
        }
        assertEquals(0, main.getCurrentPageIndex());
        assertEquals(tint(R.color.tab_selected_icon_color), recordTab.getColorFilter());

        controller.pause().stop().destroy();
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text of its real width, so the camera options overflow and scroll
    public void backLeavesSelectionThenHidesPreview() {
        new RecordingsDbHelper(app).insertRecording("a.mp4", "/a.mp4", 1000);
        new RecordingsDbHelper(app).insertRecording("b.mp4", "/b.mp4", 2000);
        start();
        FileViewerFragment recordings = recordingsTab();
        assertEquals(2, recordings.recyclerView.getChildCount());
        recordings.recyclerView.getChildAt(0).findViewById(R.id.icon_container).performLongClick();
        assertTrue(recordings.adapter.selectionMode);
        main.onBackPressed();
        assertFalse(recordings.adapter.selectionMode);
        assertFalse(main.isFinishing());

        main.slidingTabLayout.getChildAt(0).performClick();
        View record = main.getFragment(0).getView();
        record.findViewById(R.id.btnPreview).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, record.findViewById(R.id.preview_container).getVisibility());
        // A sideways drag over the camera options scrolls them and leaves the page be.
        ViewGroup toolbar = record.findViewById(R.id.toolbarContainer);
        View options = toolbar.getChildAt(toolbar.getChildCount() - 1);
        int[] at = new int[2];
        options.getLocationInWindow(at);
        drag(main.getWindow().getDecorView(), 250, at[1] + 10, 50, at[1] + 10);
        assertEquals(0, main.getCurrentPageIndex());
        assertTrue(options.getScrollX() > 0);
        main.onBackPressed();
        assertEquals(View.GONE, record.findViewById(R.id.preview_container).getVisibility());
        assertTrue(main.isFinishing());
    }

    /** The bar (text, action) a close request shows while recording. */
    ViewGroup closeBar() {
        controller.newIntent(closeRequest);
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void closeRequest() {
        // Not recording: the app closes a second later.
        start();
        controller.newIntent(closeRequest);
        idle(900);
        assertFalse(main.isFinishing());
        idle(200);
        assertTrue(main.isFinishing());

        // Recording: a bar asks first, and the service outlives the screen.
        start();
        ShadowStatFs.registerStats(RecorderUtils.getStorageDir(app), 100000, 100000, 100000);
        main.getFragment(0).getView().findViewById(R.id.btnRecord).performClick();
        idle(3000);
        assertTrue(main.keyDetectService.recording);
        assertEquals(main.getString(R.string.app_close_dialog_subtitle), ((TextView) closeBar().getChildAt(0)).getText().toString());
        controller.pause().stop().destroy();
        assertNull(shadowOf(app).getNextStoppedService());

        // The bar's action stops the service and closes.
        start();
        closeBar().getChildAt(1).performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(main.isFinishing());
    }

    @Test
    public void openFileUsesTheProvider() throws Exception {
        File zip = new File(RecorderUtils.getStorageDir(app), "clip.zip");
        Files.write(zip.toPath(), new byte[]{'P', 'K'});
        new RecordingsDbHelper(app).insertRecording("clip.zip", zip.getPath(), 0);
        start();
        recordingsTab().recyclerView.getChildAt(0).findViewById(R.id.icon_container).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getPackageName() + ".genericProvider", view.getData().getAuthority());
        assertEquals("application/zip", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void chosenIconAlias() {
        AppPreferences.get(app).edit().putString("key_app_icon", "2").commit();
        start();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Alias2"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("Alias1"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("Alias3"));
        // Back to "1": its alias on, the others off, MainActivity itself left on.
        RecorderUtils.setLauncherActivity(app, "1");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Alias1"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("Alias2"));
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(""));
    }

    int state(String alias) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MainActivity.class.getName() + alias));
    }
}
