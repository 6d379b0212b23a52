/*
 * Copies the date chosen in the picker into the activity's calendar, one field at a time, then has
 * the activity refresh its date text. The picker's month counts from zero, the same as
 * Calendar.MONTH, so no adjustment is needed.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

import java.util.Calendar;

public final class ScheduleDateSetListener implements DatePickerDialog.OnDateSetListener
{
	public final AddSchedulerActivity activity;
	
	public ScheduleDateSetListener(AddSchedulerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, month);
		activity.calendar.set(Calendar.DAY_OF_MONTH, day);
		activity.updateDateText();
	}
}
