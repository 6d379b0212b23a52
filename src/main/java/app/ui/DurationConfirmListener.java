/*
 * Checks the duration typed into the duration dialog when its OK button is pressed. A whole number
 * from 2 to 30 is stored on the activity, shown with its unit, and the dialog closes. Any other
 * number shows a toast and leaves the dialog open.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

public final class DurationConfirmListener implements View.OnClickListener
{
	public final AddSchedulerActivity activity;
	public final EditText durationField;
	public final AlertDialog dialog;
	
	public DurationConfirmListener(AddSchedulerActivity activity, EditText durationField, AlertDialog dialog)
	{
		this.activity = activity;
		this.durationField = durationField;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		// An empty field does nothing, so the dialog stays open.
		if(!durationField.getText().toString().equals(""))
		{
			final String durationString = durationField.getText().toString().trim();
			// Text of spaces trims to "" and becomes 0, which then fails the range check. For
			// example, "45" parses to 45, is above 30, and shows the toast.
			final int duration = !durationString.equals("") ? Integer.parseInt(durationString) : 0;
			if((duration >= 2) && (duration <= 30))
			{
				// The duration is stored as text such as "10", the same form
				// DurationDialogShowListener puts back into the field.
				activity.duration = "" + duration;
				activity.durationTextView.setText(activity.duration + " " + activity.getString(R.string.scheduler_duration_length));
				dialog.dismiss();
			}
			else Toast.makeText(activity, R.string.set_schedule_duration_alert, Toast.LENGTH_SHORT).show();
		}
	}
}
