/*
 * Routes clicks on the scheduler screen by kind. Kind 0 closes the activity. Any other kind opens
 * a 24-hour time picker that starts at the activity's calendar time and passes the chosen time to
 * ScheduleTimeSetListener.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

import java.util.Calendar;

public final class ActivityClickListener implements View.OnClickListener
{
	public final int kind;
	public final AddSchedulerActivity activity;
	
	public ActivityClickListener(AddSchedulerActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch(kind)
		{
			case 0:
			{
				activity.finish();
				break;
			}
			default:
			{
				// The picker starts at the calendar's hour and minute, and the final true selects
				// 24-hour mode.
				final TimePickerDialog picker = new TimePickerDialog(activity, R.style.TimePickerTheme, new ScheduleTimeSetListener(activity), activity.calendar.get(Calendar.HOUR_OF_DAY), activity.calendar.get(Calendar.MINUTE), true);
				picker.show();
			}
		}
	}
}
