package com.selvomex.ez_video_recorder.activities;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.selvomex.ez_video_recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import app.background.RecorderUtils;
import app.recordings.ScheduleAdapter;
import app.schedule.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    static final int[] ROW = {R.id.schedule_date, R.id.schedule_time, R.id.schedule_duration, R.id.schedule_camera, R.id.schedule_repeat};
    static final int[] FORM = {R.id.dateTextView, R.id.timeTextView, R.id.durationTextView, R.id.cameraTextView, R.id.repeatTextView};
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the given views, joined by spaces. */
    static String text(View parent, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> ((TextView) parent.findViewById(id)).getText()).collect(Collectors.joining(" "));
    }

    static String text(Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    /** "yyyy-MM-dd" of a day from today. */
    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    static long at(String date, String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + time).getTime();
    }

    void insert(String date, String time, String camera) {
        ContentValues v = new ContentValues();
        v.put("date", date); v.put("time", time); v.put("duration", "10"); v.put("camera", camera);
        v.put("status", "2"); v.put("repeat_recording", "0");
        new ScheduleDatabase(app).getWritableDatabase().insert("scheduler", null, v);
    }

    /** The rows, built on the list's next layout pass. */
    static List<String> rows(SchedulerActivity list) {
        list.schedulerView.measure(0, 0);
        list.schedulerView.layout(0, 0, 480, 800);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.schedulerView.getChildCount(); i++) out.add(text(list.schedulerView.getChildAt(i), ROW));
        return out;
    }

    /** Opens the popup of the row of that date and clicks edit or delete in it. */
    static void popup(SchedulerActivity list, String date, int item) {
        int row = 0;
        while (!rows(list).get(row).startsWith(date)) row++;
        list.schedulerView.getChildAt(row).findViewById(R.id.schedule_more).performClick();
        ((ScheduleAdapter) list.schedulerView.getAdapter()).popupWindow.getContentView().findViewById(item).performClick();
        idle();
    }

    static void pickTime(AddSchedulerActivity form, int hour, int minute) {
        form.findViewById(R.id.timeContainer).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        ok();
    }

    /** The picker offers today and later days only. */
    static void pickDate(AddSchedulerActivity form, int fromToday) {
        form.findViewById(R.id.dateContainer).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(day(0), new SimpleDateFormat("yyyy-MM-dd").format(new Date(picker.getMinDate())));
        String[] d = day(fromToday).split("-");
        picker.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        ok();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types into the duration dialog and presses OK; the dialog stays open when the value is refused. */
    static AlertDialog duration(AddSchedulerActivity form, String value) {
        form.findViewById(R.id.durationContainer).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_duration)).setText(value);
        ok();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(AddSchedulerActivity form, int container, int radio) {
        form.findViewById(container).performClick();
        ShadowDialog.getLatestDialog().findViewById(radio).performClick();
        idle();
    }

    @Test
    public void listShowsSchedulesOrEmptyViewAndBackCloses() {
        ActivityController<SchedulerActivity> screen = Robolectric.buildActivity(SchedulerActivity.class).setup();
        SchedulerActivity list = screen.get();
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertTrue(rows(list).isEmpty());

        insert("2031-05-01", "08:30", "BACK");
        insert("2031-05-02", "21:15", "FRONT");
        screen.pause().resume();
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertTrue(rows(list).containsAll(Arrays.asList("2031-05-01 08:30 10 minutes Camera: Back Repeat: No",
                "2031-05-02 21:15 10 minutes Camera: Front Repeat: No")));

        list.findViewById(R.id.backButton).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void addSavesPendingRowSetsExactAlarmAndListSaysCreated() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SchedulerActivity list = Robolectric.buildActivity(SchedulerActivity.class).setup().get();
        list.findViewById(R.id.scheduleButton).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        long before = System.currentTimeMillis();
        AddSchedulerActivity form = Robolectric.buildActivity(AddSchedulerActivity.class, add.intent).setup().get();

        // Now + 5 minutes ("Today" unless that is past midnight), 30 minutes, back camera, no repeat.
        long soon = at(form.date, form.time) - before;
        assertTrue(soon > 240000 && soon < 360000);
        assertEquals((day(0).equals(form.date) ? "Today" : form.date) + " " + form.time + " 30 minutes Back No", text(form, FORM));

        pickDate(form, 1);
        pickTime(form, 9, 5);
        duration(form, "5");
        choose(form, R.id.cameraContainer, R.id.radioFront);
        choose(form, R.id.repeatContainer, R.id.yes);
        assertEquals(day(1) + " 09:05 5 minutes Front Yes", text(form, FORM));
        form.findViewById(R.id.rightTouchView).performClick();

        ScheduleItem saved = new ScheduleDatabase(app).getSchedules().get(0);
        assertEquals(day(1) + " 09:05 5 FRONT 1 2", saved.date + " " + saved.time + " " + saved.duration + " " + saved.camera + " " + saved.repeat + " " + saved.status);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at(day(1), "09:05"), alarm.getTriggerAtMs());
        assertEquals(0, alarm.getWindowLengthMs());
        assertTrue(form.isFinishing());

        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        assertEquals("Schedule created", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list).size());
    }

    @Test
    public void rowPopupEditsAndDeletesScheduleAndItsAlarm() throws Exception {
        insert(day(2), "10:00", "BACK");
        insert(day(3), "11:00", "FRONT");
        for (ScheduleItem item : new ScheduleDatabase(app).getSchedules()) RecorderUtils.scheduleRecording(app, item);
        ActivityController<SchedulerActivity> screen = Robolectric.buildActivity(SchedulerActivity.class).setup();
        SchedulerActivity list = screen.get();

        popup(list, day(2), R.id.tv_schedule_edit);
        AddSchedulerActivity form = Robolectric.buildActivity(AddSchedulerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(day(2) + " 10:00 10 minutes Back No", text(form, FORM));
        pickTime(form, 12, 30);
        form.findViewById(R.id.rightTouchView).performClick();
        screen.pause().resume();
        assertTrue(rows(list).contains(day(2) + " 12:30 10 minutes Camera: Back Repeat: No"));
        assertEquals(2, alarms.getScheduledAlarms().size());

        popup(list, day(3), R.id.tv_schedule_delete);
        assertEquals(1, new ScheduleDatabase(app).getSchedules().size());
        assertEquals(1, rows(list).size());
        // The edit moved its alarm; the delete removed the other one.
        assertEquals(at(day(2), "12:30"), alarms.getNextScheduledAlarm().getTriggerAtMs());
        popup(list, day(2), R.id.tv_schedule_delete);
        assertTrue(rows(list).isEmpty());
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void formRefusesDurationsOutside2To30AndPastTimesToday() {
        AddSchedulerActivity form = Robolectric.buildActivity(AddSchedulerActivity.class,
                new Intent().putExtra("schedule_intent", "schedule_intent_add")).setup().get();
        assertTrue(duration(form, "1").isShowing());
        assertTrue(duration(form, "31").isShowing());
        assertTrue(duration(form, "").isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Enter a duration from 2 to 30 minutes", ShadowToast.getTextOfLatestToast());
        assertEquals("30", form.duration);
        assertFalse(duration(form, "30").isShowing());
        assertFalse(duration(form, "2").isShowing());
        assertEquals("2 minutes", text(form, R.id.durationTextView));

        pickDate(form, 0);
        String time = form.time;
        pickTime(form, 0, 0);
        assertEquals("You can't select a past time", ShadowToast.getTextOfLatestToast());
        assertEquals(time, text(form, R.id.timeTextView));
        pickDate(form, 1);
        pickTime(form, 0, 0);
        assertEquals("00:00", text(form, R.id.timeTextView));
    }
}
