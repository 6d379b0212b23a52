/*
 * Uses its untyped third field according to kind. Kind 0 treats it as a date-set listener and
 * opens a date picker on the activity's calendar date. Any other kind treats it as a dialog, sets
 * the camera to front and cancels that dialog.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener
{
	public final int kind;
	public final AddSchedulerActivity activity;
	/**
	 * Held as Object because its type depends on kind, and a mismatched pair makes the cast in
	 * onClick throw ClassCastException.
	 */
	public final Object listener;
	
	public DatePickerClickListener(AddSchedulerActivity activity, Object listener, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch(kind)
		{
			case 0:
			{
				final DatePickerDialog.OnDateSetListener listener = (DatePickerDialog.OnDateSetListener) this.listener;
				final DatePickerDialog dialog = new DatePickerDialog(activity, R.style.TimePickerTheme, listener, activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH));
				// A minimum one second before now blocks past dates while today stays selectable.
				dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				dialog.show();
				break;
			}
			default:
			{
				final Dialog dialog = (AlertDialog) listener;
				// Any value other than "BACK" makes the camera dialog check the front button the
				// next time it opens.
				activity.camera = "FRONT";
				activity.cameraTextView.setText(activity.getString(R.string.front));
				dialog.cancel();
			}
		}
	}
}
