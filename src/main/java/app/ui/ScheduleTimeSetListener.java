/*
 * Accepts a time from the picker only if the activity's chosen date at that time is not in the
 * past. A past time shows a toast and keeps the previous time.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import app.background.RecorderUtils;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

import java.util.Date;

public final class ScheduleTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final AddSchedulerActivity activity;
	
	public ScheduleTimeSetListener(AddSchedulerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute)
	{
		// Gives a zero-padded 24-hour time; for example, hour 9 and minute 5 give "09:05". It is
		// joined to the date with a space for parsing.
		final String time = String.format("%02d:%02d", hour, minute);
		final Date date = RecorderUtils.parseScheduleDate(activity, activity.date + " " + time);
		if(date.before(new Date())) Toast.makeText(activity, R.string.can_not_select_past_time, Toast.LENGTH_SHORT).show();
		else
		{
			activity.time = time;
			activity.timeTextView.setText(activity.time);
		}
	}
}
