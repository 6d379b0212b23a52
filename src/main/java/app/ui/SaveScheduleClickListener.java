/*
 * Kind 0 saves the schedule. It checks that the date and time text are filled. Then, going by the
 * "schedule_intent" extra, it inserts a new row in the scheduler table or updates an existing row
 * by id, and passes the item to RecorderUtils.scheduleRecording before closing. Any other kind
 * builds and shows the duration dialog, and DurationDialogShowListener sets up its buttons once it
 * appears. The saved values come from the activity's fields; the text views are only checked for
 * emptiness.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.background.RecorderUtils;
import app.schedule.ScheduleItem;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

public final class SaveScheduleClickListener implements View.OnClickListener
{
	public final int kind;
	public final AddSchedulerActivity activity;
	
	public SaveScheduleClickListener(AddSchedulerActivity activity, int kind)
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
				final String date = activity.dateTextView.getText().toString().trim();
				final String time = activity.timeTextView.getText().toString().trim();
				final String duration = activity.durationTextView.getText().toString();
				// An intent value other than add or edit matches neither branch, and the click
				// does nothing.
				if(activity.intent.getStringExtra("schedule_intent").equals("schedule_intent_add"))
				{
					// The date is checked before the time, so when both are empty only the date
					// toast shows.
					if(date.equals(null) || date.equals("")) Toast.makeText(activity, R.string.select_date_toast, Toast.LENGTH_SHORT).show();
					else if(time.equals(null) || time.equals("")) Toast.makeText(activity, R.string.select_time_toast, Toast.LENGTH_SHORT).show();
					else
					{
						// This constructor takes no id; the row id from the insert is filled in
						// below.
						final ScheduleItem schedule = new ScheduleItem(activity.date, activity.time, activity.duration, activity.camera, activity.repeat);
						final SQLiteDatabase db = activity.database.getWritableDatabase();
						final ContentValues values = new ContentValues();
						values.put("date", schedule.date);
						values.put("time", schedule.time);
						values.put("duration", schedule.duration);
						values.put("camera", schedule.camera);
						values.put("status", schedule.status);
						values.put("repeat_recording", schedule.repeat);
						// insert returns the new row id, or -1 on error. The cast narrows that
						// long to an int. On -1 nothing happens and the screen stays open.
						int code = (int) db.insert("scheduler", null, values);
						if(code == -1){}
						else
						{
							// The id is set before scheduling, so the item passed to
							// scheduleRecording carries the stored row id.
							schedule.id = code;
							RecorderUtils.scheduleRecording(activity, schedule);
							// RESULT_OK tells the calling screen a row was added; the edit path
							// below finishes without setting a result.
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						}
					}
				}
				else if(activity.intent.getStringExtra("schedule_intent").equals("schedule_intent_edit"))
				{
					if(date.equals(null) || date.equals("")) Toast.makeText(activity, R.string.select_date_toast, Toast.LENGTH_SHORT).show();
					else if(time.equals(null) || time.equals("")) Toast.makeText(activity, R.string.select_time_toast, Toast.LENGTH_SHORT).show();
					else
					{
						// Editing rebuilds the item with the activity's stored id and status "2",
						// and that status replaces whatever the row held.
						final ScheduleItem schedule = new ScheduleItem(activity.scheduleId, activity.date, activity.time, activity.duration, activity.camera, activity.repeat, "2");
						final SQLiteDatabase db = activity.database.getWritableDatabase();
						final ContentValues values = new ContentValues();
						values.put("date", schedule.date);
						values.put("time", schedule.time);
						values.put("duration", schedule.duration);
						values.put("camera", schedule.camera);
						values.put("status", schedule.status);
						values.put("repeat_recording", schedule.repeat);
						// The where clause picks the row by its _id, which comes from the
						// activity's scheduleId rather than from typed text.
						int code = db.update("scheduler", values, "_id = " + schedule.id, null);
						if(code == -1){}
						else
						{
							RecorderUtils.scheduleRecording(activity, schedule);
							activity.finish();
						}
					}
				}
				break;
			}
			default:
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BetaloAlertDialogStyle);
				final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.scheduler_max_recording_duration_popup, activity.findViewById(android.R.id.content), false);
				final EditText et_duration = dialogLayout.findViewById(R.id.et_duration);
				builder.setView(dialogLayout);
				// Both buttons get null listeners for now; DurationDialogShowListener attaches the
				// real click handling once the dialog is shown.
				builder.setPositiveButton(R.string.ok, null);
				builder.setNegativeButton(R.string.cancel, null);
				final AlertDialog dialog = builder.create();
				// The show listener is set before show() so that it runs for this showing.
				dialog.setOnShowListener(new DurationDialogShowListener(activity, et_duration, dialog));
				dialog.show();
				final boolean isDarkTheme = RecorderUtils.isDarkMode(activity);
				// The window background colour follows the current dark-mode setting.
				dialog.getWindow().setBackgroundDrawableResource(isDarkTheme ? R.color.dialog_background_dark : R.color.dialog_background);
			}
		}
	}
}
