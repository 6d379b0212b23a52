package com.selvomex.ez_video_recorder;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.*;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

import app.background.*;
import app.schedule.*;

import com.otaliastudios.cameraview.controls.Facing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduledRecordingTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Before
    public void device() {
        // The host's part: camera and microphone granted, overlays allowed, a disk with room.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowStatFs.registerStats(RecorderUtils.getStorageDir(app), 100000, 100000, 100000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A schedule row at now + minutesFromNow, as the form saves it; returns its id. */
    int insert(int minutesFromNow, String duration, String camera, String status, String repeat) {
        String[] when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L)).split(" ");
        ContentValues v = new ContentValues();
        v.put("date", when[0]); v.put("time", when[1]); v.put("duration", duration); v.put("camera", camera);
        v.put("status", status); v.put("repeat_recording", repeat);
        return (int) new ScheduleDatabase(app).getWritableDatabase().insert("scheduler", null, v);
    }

    String status(int id) {
        for (ScheduleItem item : new ScheduleDatabase(app).getSchedules()) if (item.id == id) return item.status;
        return null;
    }

    Intent alarmIntent(ScheduleItem item) {
        return shadowOf(RecorderUtils.getSchedulePendingIntent(app, item, 0)).getSavedIntent();
    }

    /** Lets the given minutes of the running recording pass, then runs the periodic check. */
    static void minutesPass(KeyDetectService service, int minutes) {
        service.recordingStartTime -= minutes * 60000L;
        new KeyDetectService.RecordingCheckTask(service).run();
        idle();
    }

    @Test
    public void alarmStartsServiceThatRecordsWithTheScheduleCameraForItsDuration() throws Exception {
        int id = insert(2, "3", "FRONT", "2", "0");
        RecorderUtils.scheduleRecording(app, new ScheduleDatabase(app).getSchedules().get(0));

        alarms.getNextScheduledAlarm().operation.send();
        Intent started = shadowOf(app).getNextStartedService();
        KeyDetectService service = Robolectric.buildService(KeyDetectService.class, started).create().startCommand(0, 1).get();
        idle();
        assertTrue(service.recording);
        assertEquals(Facing.FRONT, service.cameraManager.getFacing());
        assertTrue(new File(service.filePath).length() > 0);
        assertEquals("0", status(id));

        minutesPass(service, 2);
        assertTrue(service.recording);
        minutesPass(service, 1);
        assertFalse(service.recording);
        assertEquals(1, new RecordingsDbHelper(app).loadRecordings().size());
    }

    @Test
    public void repeatRestartsAndAScheduleDuringARecordingIsMarkedMissed() {
        int first = insert(0, "2", "BACK", "2", "1");
        int second = insert(0, "5", "FRONT", "2", "0");
        List<ScheduleItem> items = new ScheduleDatabase(app).getSchedules();
        KeyDetectService service = Robolectric.buildService(KeyDetectService.class, alarmIntent(items.get(0))).create().startCommand(0, 1).get();
        idle();
        service.onStartCommand(alarmIntent(items.get(1)), 0, 2);
        idle();
        assertEquals("0", status(first));
        assertEquals("1", status(second));
        assertEquals(Facing.BACK, service.cameraManager.getFacing());

        minutesPass(service, 2);
        assertTrue(service.recording);
        assertEquals(1, new RecordingsDbHelper(app).loadRecordings().size());
        minutesPass(service, 2);
        assertTrue(service.recording);
        assertEquals(2, new RecordingsDbHelper(app).loadRecordings().size());
    }

    @Test
    public void bootSetsAlarmsForFutureSchedulesAndMarksPastPendingOnesMissed() throws Exception {
        int future = insert(60, "3", "FRONT", "2", "1");
        int pastPending = insert(-60, "3", "BACK", "2", "0");
        int pastStarted = insert(-60, "3", "BACK", "0", "0");

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        assertEquals(DeviceBootReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        new DeviceBootReceiver().onReceive(app, boot);

        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(future, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("scheduler_id", -1));
        assertEquals("2", status(future));
        assertEquals("1", status(pastPending));
        assertEquals("0", status(pastStarted));
    }
}
