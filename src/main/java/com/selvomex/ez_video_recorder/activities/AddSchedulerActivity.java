/*
 * Creates or edits one recording schedule. The mode depends on the "schedule_intent" extra. In add
 * mode it proposes a start five minutes from now, a duration of 30, the back camera and no repeat.
 * In edit mode it copies each value from intent extras. The chosen values live in public string
 * fields alongside their text views, and the date, time, duration, camera and repeat rows are
 * wired to shared listener classes that receive this activity.
 */
package com.selvomex.ez_video_recorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.background.RecorderUtils;

import com.selvomex.ez_video_recorder.R;

import app.schedule.ScheduleDatabase;

import app.ui.ActivityClickListener;
import app.ui.DatePickerClickListener;
import app.ui.HostActivity;
import app.ui.SaveScheduleClickListener;
import app.ui.ScheduleDateSetListener;
import app.ui.SchedulerPopupClickListener;
import app.ui.ScheduleItemClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddSchedulerActivity extends HostActivity {

    /**
     * Default for the "id" extra when editing, so a missing id yields schedule id 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public View repeatContainer;
    public Intent intent;
    public String repeat;
    public View dateContainer;
    public View timeContainer;
    public View durationContainer;
    public View cameraContainer;
    public TextView dateTextView;
    public TextView timeTextView;
    public TextView durationTextView;
    public TextView cameraTextView;
    public TextView repeatTextView;
    public TextView titleView;
    public TextView subTitle;
    /**
     * Set in add mode by updateDateText as yyyy-MM-dd, or copied unchanged from the edit intent.
     */
    public String date;
    /**
     * Held as 24-hour HH:mm text, for example "09:05".
     */
    public String time;
    /**
     * Stored as a plain number string, "30" by default, and shown with a localized unit suffix.
     */
    public String duration;
    /**
     * "BACK" selects the back-camera label; any other value is shown as front.
     */
    public String camera;
    public ScheduleDatabase database;
    /**
     * Starts at the moment the activity is created. In add mode it is shifted forward five
     * minutes, and updateDateText formats it.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Only assigned in edit mode, so it stays 0 when adding.
     */
    public int scheduleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.setBackgroundDrawableResource(R.drawable.white_bg);

        setContentView(R.layout.activity_add_new_scheduler);

        findViewById(R.id.leftTouchView).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.rightTouchView).setOnClickListener(new SaveScheduleClickListener(this, 0));

        intent = getIntent();

        titleView = findViewById(R.id.titleView);
        subTitle = findViewById(R.id.subTitle);

        dateContainer = findViewById(R.id.dateContainer);
        timeContainer = findViewById(R.id.timeContainer);
        durationContainer = findViewById(R.id.durationContainer);
        cameraContainer = findViewById(R.id.cameraContainer);
        repeatContainer = findViewById(R.id.repeatContainer);

        dateTextView = findViewById(R.id.dateTextView);
        timeTextView = findViewById(R.id.timeTextView);
        durationTextView = findViewById(R.id.durationTextView);
        cameraTextView = findViewById(R.id.cameraTextView);
        repeatTextView = findViewById(R.id.repeatTextView);

        database = new ScheduleDatabase(getApplicationContext());

        final ScheduleDateSetListener dateSetListener = new ScheduleDateSetListener(this);

        dateContainer.setOnClickListener(new DatePickerClickListener(this, dateSetListener, 0));

        timeContainer.setOnClickListener(new ActivityClickListener(this, 1));

        durationContainer.setOnClickListener(new SaveScheduleClickListener(this, 1));

        cameraContainer.setOnClickListener(new SchedulerPopupClickListener(this, 0));

        repeatContainer.setOnClickListener(new ScheduleItemClickListener(this, 0));

        // Set up values for a new or an edited schedule.
        if (intent.getStringExtra("schedule_intent").equals(
                "schedule_intent_add")) {

            // The shift is applied before both time and date are formatted, so the two stay
            // consistent. For example, opening at 23:57 gives a time of "00:02", and
            // updateDateText then shows tomorrow's date instead of the "today" label.
            calendar.add(Calendar.MINUTE, 5);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(calendar.getTime());
            timeTextView.setText(time);

            dateTextView.setText(getString(R.string.today));
            durationTextView.setText(getText(R.string.scheduler_duration_default) + " " + getText(R.string.scheduler_duration_length));

            // The duration value must match the default duration text set just above, which is
            // shown to the user.
            duration = "30";
            updateDateText();
            // Repeat is "0" for no and "1" for yes, matching the edit-mode check below.
            repeat = "0";
            camera = "BACK";

            titleView.setText(getString(R.string.scheduler_create_title));
            subTitle.setText(getString(R.string.scheduler_create_desc));

            cameraTextView.setText(getString(R.string.back));
            repeatTextView.setText(getString(R.string.no));

        } else if (intent.getStringExtra("schedule_intent").equals(
                "schedule_intent_edit")) {

            // Unlike add mode, the stored date string is shown as-is, even when it is today,
            // because updateDateText is not called on this path.
            scheduleId = intent.getIntExtra("id", DEFAULT_VALUE);

            date = intent.getStringExtra("schedule_date");
            dateTextView.setText(date);

            time = intent.getStringExtra("schedule_time");
            timeTextView.setText(time);

            duration = intent.getStringExtra("schedule_duration");
            durationTextView.setText(duration + " " + getText(R.string.scheduler_duration_length));

            camera = intent.getStringExtra("schedule_camera");
            if (camera.equals("BACK")) {
                cameraTextView.setText(getString(R.string.back));
            } else {
                cameraTextView.setText(getString(R.string.front));
            }

            repeat = intent.getStringExtra("schedule_repeat_recording");
            // Only the exact string "1" counts as repeating; anything else displays as no.
            if (repeat.equals("1"))
                repeatTextView.setText(getString(R.string.yes));
            else
                repeatTextView.setText(getString(R.string.no));

            titleView.setText(getString(R.string.scheduler_edit_title));
            subTitle.setText(getString(R.string.scheduler_edit_desc));

        }

    }

    /**
     * Update the date text view to the specified calendar date.
     */
    public void updateDateText() {

        // Both today and the calendar are formatted with the same pattern and locale, so the
        // comparison ignores the time of day. For example, a calendar at 23:59 today still shows
        // the "today" label.
        Locale locale = RecorderUtils.getCurrentLocale(this);

        DateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        String currentDate = shortDateFormat.format(new Date());
        date = shortDateFormat.format(calendar.getTime());
        if (currentDate.equals(shortDateFormat.format(calendar.getTime()))) {
            dateTextView.setText(getString(R.string.today));
        } else {
            dateTextView.setText(date);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops a platform fragment back-stack entry first, if one exists, and only leaves the
        // screen when the stack is empty.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
