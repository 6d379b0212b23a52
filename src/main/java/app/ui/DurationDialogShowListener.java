/*
 * Runs each time the duration dialog appears. It fills the field with the current duration and
 * puts the cursor at its end. It then sets View click handlers on the OK and Cancel buttons, so OK
 * is checked by DurationConfirmListener before the dialog closes.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

public final class DurationDialogShowListener implements DialogInterface.OnShowListener
{
	public final AddSchedulerActivity activity;
	public final EditText durationField;
	public final AlertDialog dialog;
	
	public DurationDialogShowListener(AddSchedulerActivity activity, EditText durationField, AlertDialog dialog)
	{
		this.activity = activity;
		this.durationField = durationField;
		this.dialog = dialog;
	}
	
	@Override
	public final void onShow(DialogInterface dialog)
	{
		durationField.setText(activity.duration);
		durationField.setSelection(activity.duration.length());
		// The dialog's buttons can be fetched only after it is shown, which is why this is done
		// here. A View listener replaces the dialog's own close-on-click, so bad input keeps the
		// dialog open.
		final View confirmButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		final View cancelButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		confirmButton.setOnClickListener(new DurationConfirmListener(activity, durationField, this.dialog));
		cancelButton.setOnClickListener(new ViewClickHandler(this.dialog, 0));
	}
}
