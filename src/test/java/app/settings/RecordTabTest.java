package app.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraPreviewView;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.selvomex.ez_video_recorder.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import app.background.ParcelPayload;
import app.background.RecorderUtils;
import app.background.RecordingsDbHelper;
import app.broadcast.LocalBroadcaster;
import app.camera.CameraFlashMode;
import app.controls.AudioSource;
import app.events.CameraError;
import app.preferences.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a window shown for real, so the chronometer ticks
public class RecordTabTest {
    final Application app = RuntimeEnvironment.getApplication();
    KeyDetectService service;
    ActivityController<MainActivity> main;
    PreviewFragment tab;

    @Before
    public void launch() {
        // Statics outlive each test's app in this JVM.
        LocalBroadcaster.instance = null;
        app.getSharedPreferences("terms_and_conditions_pref", 0).edit().putBoolean("terms_and_conditions", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowStatFs.registerStats(RecorderUtils.getStorageDir(app), 100000, 100000, 100000);
        service = Robolectric.buildService(KeyDetectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeyDetectService.class), service.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        tab = (PreviewFragment) main.get().getFragment(0);
    }

    @Test
    public void recordButtonMakesAListedRecording() {
        View record = view(R.id.btnRecord);
        record.performClick();
        idle(0);
        assertTrue(service.recording);
        assertFalse(record.isEnabled());
        idle(2);
        assertTrue(record.isEnabled());
        idle(1);
        assertNotEquals("00:00", ((Chronometer) view(R.id.chronometer)).getText().toString());
        File file = new File(service.filePath);
        service.recordingStartTime -= 5000; // the service measures with the wall clock
        record.performClick();
        idle(0);
        assertFalse(service.recording);
        assertTrue(file.length() > 0);
        ParcelPayload row = new RecordingsDbHelper(app).loadRecordings().get(0);
        assertEquals(file.getName(), row.title);
        assertTrue(row.length >= 5000);
        assertEquals(1, ((FileViewerFragment) main.get().getFragment(1)).adapter.recordings.size());
    }

    @Test
    public void previewAndCameraSwitch() {
        view(R.id.btnPreview).performClick();
        idle(1);
        assertEquals(View.VISIBLE, view(R.id.preview_container).getVisibility());
        CameraPreviewView window = service.cameraManager.previewView;
        assertEquals(tab.previewOffset, window.params.y);
        assertEquals(view(R.id.previewHeight).getHeight() - tab.previewOffset, window.params.height);
        view(R.id.cameraChooseButton).performClick();
        assertEquals(Facing.FRONT, service.cameraManager.getFacing());
        assertEquals(app.getString(R.string.front_camera_is_active), snackbar());
        idle(2);
        view(R.id.btnPreview).performClick();
        assertEquals(View.GONE, view(R.id.preview_container).getVisibility());
        assertEquals(1, window.params.height);
        view(R.id.btnRecord).performClick();
        idle(2);
        view(R.id.cameraChooseButton).performClick();
        assertEquals(Facing.FRONT, service.cameraManager.getFacing());
        assertEquals(app.getString(R.string.can_not_change_face_while_recording), snackbar());
    }

    @Test
    public void optionsPanelSavesAndApplies() {
        view(R.id.btnPreview).performClick();
        idle(1);
        TextView flashOn = (TextView) ((ViewGroup) view(R.id.flashOptions)).getChildAt(2); // after the label
        flashOn.performClick();
        ((ViewGroup) view(R.id.audioOptions)).getChildAt(1).performClick();
        ((ViewGroup) view(R.id.sizeOptions)).getChildAt(2).performClick();
        assertEquals(app.getColor(R.color.accent), flashOn.getCurrentTextColor());
        assertEquals(CameraFlashMode.ON.value(), AppPreferences.get(app).getInt("CameraView_cameraFlash", 0));
        assertEquals(CameraFlashMode.ON, service.cameraManager.flash);
        assertEquals(AudioSource.OFF, service.cameraManager.audio);
        assertEquals(720, service.cameraManager.engine.videoSizeSelector.select(CameraView.VIDEO_SIZES).get(0).getHeight());
    }

    @Test
    public void cameraErrorDialogByReason() {
        ShadowSettings.setCanDrawOverlays(false); // reason 12 without the overlay permission reads as 11
        view(R.id.btnRecord).performClick();
        answerDialog(R.string.allow_permission, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        AppPreferences.get(app).edit().putString("key_current_storage_dir", "/missing").commit();
        ShadowStatFs.registerStats("/missing", 100000, 100000, 100000);
        view(R.id.btnRecord).performClick();
        answerDialog(R.string.storage_permission_title, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        AppPreferences.get(app).edit().remove("key_current_storage_dir").commit();
        view(R.id.btnRecord).performClick();
        idle(2);
        File partial = new File(service.filePath);
        assertTrue(partial.exists());
        service.cameraManager.dispatch(1, new CameraError(3)); // the camera fails mid-recording
        answerDialog(R.string.camera_error, null);
        assertFalse(partial.exists());
        assertTrue(new RecordingsDbHelper(app).loadRecordings().isEmpty());
    }

    @Test
    public void floatingPreviewInTheBackground() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsTest.tap(settings.get(), "CameraView_cameraShowPreviewOverOtherApp");
        settings.pause().stop().destroy();
        assertFalse(service.inBackground);
        view(R.id.btnRecord).performClick();
        idle(0);
        main.pause().stop();
        assertTrue(service.inBackground);
        CameraPreviewView window = service.cameraManager.previewView;
        assertEquals(service.previewSize, window.params.width);
        assertEquals(View.VISIBLE, window.stopControl.getVisibility());
        window.stopControl.performClick(); // its stop control
        idle(0);
        assertFalse(service.recording);
    }

    void answerDialog(int title, String action) {
        idle(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(action, next == null ? null : next.getAction());
    }

    String snackbar() {
        ViewGroup content = main.get().findViewById(android.R.id.content);
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return ((TextView) bar.getChildAt(0)).getText().toString();
    }

    View view(int id) {
        return tab.getView().findViewById(id);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
