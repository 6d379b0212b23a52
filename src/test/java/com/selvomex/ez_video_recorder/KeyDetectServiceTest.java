package com.selvomex.ez_video_recorder;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.VolumeProvider;
import android.os.Looper;
import android.os.Vibrator;

import com.selvomex.ez_video_recorder.activities.OneTouchRecordingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.background.RecorderUtils;
import app.background.RecordingsDbHelper;
import app.broadcast.LocalBroadcaster;
import app.preferences.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyDetectServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = AppPreferences.get(app);
    KeyDetectService service;

    @Before
    public void grant() {
        // Statics outlive each test's app in this JVM.
        LocalBroadcaster.instance = null;
        RecordingsDbHelper.listener = null;
        RecorderUtils.mediaSessionDisabled = false;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        freeBlocks(100000);
    }

    @Test
    public void triggersCountAndCoolDown() {
        prefs.edit().putBoolean("key_enable_volume_button", true).putBoolean("key_enable_power_button", true)
                .putString("key_power_button_press_count", "2").putBoolean("key_shake_record", true).commit();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        VolumeProvider keys = service.volumeProvider.getVolumeProvider(); // the session hands it volume keys
        press(keys, 1, 2);
        assertFalse(service.isCameraOpen());
        press(keys, 1, 1);
        assertTrue(service.recording);
        press(keys, -1, 3); // within the two-second cooldown
        assertTrue(service.recording);
        idle(2);
        press(keys, -1, 3);
        assertFalse(service.recording);
        idle(2);
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            idle(0);
            assertEquals(i == 0, service.recording);
            idle(2);
        }
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30, 0, 9.8f}).build();
        for (boolean recording : new boolean[]{true, false, false}) { // start, stop, ignored in the cooldown
            service.lastShakeTime = 0; // its 500 ms gap runs on the wall clock
            shadowOf(sensors).sendSensorEventToListeners(shake);
            idle(0);
            assertEquals(recording, service.recording);
        }
    }

    @Test
    public void oneTouchAndVolumeBroadcast() {
        RecorderUtils.mediaSessionDisabled = true;
        prefs.edit().putBoolean("key_enable_volume_button", true).commit();
        start();
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                    .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 15).putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 15));
        }
        idle(0);
        assertTrue(service.recording);
        Robolectric.buildActivity(OneTouchRecordingActivity.class).create();
        Intent command = shadowOf(app).getNextStartedService();
        service.onStartCommand(command, 0, 2);
        service.onStartCommand(command, 0, 3); // within the cooldown
        idle(0);
        assertFalse(service.recording);
        idle(2);
        service.onStartCommand(command, 0, 4);
        idle(0);
        assertTrue(service.recording);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(OneTouchRecordingActivity.class).create();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.permission_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitsAndNumberedNames() throws Exception {
        prefs.edit().putString("key_file_name_format", "24").putInt("key_recording_dutation_in_minutes", 10)
                .putInt("key_repeat_recording_count", 2).commit();
        // Numbered names skip those taken on disk and in the database.
        assertTrue(new File(RecorderUtils.getStorageDir(app), "Video_1.mp4").createNewFile());
        new RecordingsDbHelper(app).insertRecording("Video_2.mp4", "/moved/Video_2.mp4", 1000);
        start();
        battery(5);
        refused(R.string.low_battery);
        battery(6);
        freeBlocks(12799); // 4 KB blocks: one short of 50 MB
        refused(R.string.memory_error);
        freeBlocks(12800);
        record("Video_3.mp4");
        check(9);
        assertEquals("Video_3.mp4", service.fileName);
        check(10);
        assertEquals("Video_4.mp4", service.fileName); // restarted: one repeat under a count of 2
        assertTrue(service.recording);
        check(10);
        assertFalse(service.recording);
        record("Video_5.mp4");
        freeBlocks(100);
        check(0);
        assertFalse(service.recording);
        freeBlocks(100000);
        record("Video_6.mp4");
        battery(4);
        assertFalse(service.recording);
    }

    @Test
    public void startOptions() throws Exception {
        prefs.edit().putBoolean("key_recording_start_sound", true).putBoolean("key_location", true)
                .putBoolean("show_videos_in_gallery", true).putBoolean("key_custom_notification", true)
                .putString("key_notification_bar_title", "Night shift").commit();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.5);
        here.setLongitude(2.25);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        start();
        service.onStartCommand(new Intent().putExtra("KEY_COMMAND", "KEY_ONE_TOUCH_RECORDING"), 0, 1);
        assertEquals("Night shift", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        idle(0);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        String path = service.filePath;
        assertTrue(path, path.matches(".*/\\d{8}_\\d{6}\\.mp4")); // date pattern "1", the default
        service.stopRecording(false);
        idle(2);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").contains("location=48.5,2.25"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    void start() {
        service = Robolectric.buildService(KeyDetectService.class).create().get();
    }

    void press(VolumeProvider keys, int direction, int times) {
        for (int i = 0; i < times; i++) {
            keys.onAdjustVolume(direction);
        }
        idle(0);
    }

    void record(String name) {
        idle(2); // past the cooldowns
        service.prepareCameraForRecording();
        idle(0);
        assertTrue(service.recording);
        assertEquals(name, service.fileName);
    }

    void refused(int toast) {
        service.prepareCameraForRecording();
        idle(0);
        assertFalse(service.isCameraOpen());
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        idle(0);
    }

    void freeBlocks(int blocks) {
        ShadowStatFs.registerStats(RecorderUtils.getStorageDir(app), 100000, blocks, blocks);
    }

    /** One 30 s check, minutes into the recording; the service's own Timer thread is stopped first. */
    void check(int minutes) throws InterruptedException {
        service.cancelDurationTimer();
        Thread.sleep(50); // a check that thread was just posting lands before the clock moves
        idle(0);
        service.recordingStartTime = System.currentTimeMillis() - minutes * 60000L;
        new KeyDetectService.RecordingCheckTask(service).run();
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
