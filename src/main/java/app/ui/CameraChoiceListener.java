/*
 * Handles a choice in the scheduler's option dialogs. Kind 0 sets the camera to back, and any
 * other kind turns repeat off. Each case then updates the shown text and cancels the dialog.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;

public final class CameraChoiceListener implements View.OnClickListener
{
	public final int kind;
	public final AddSchedulerActivity activity;
	public final AlertDialog dialog;
	
	public CameraChoiceListener(AddSchedulerActivity activity, AlertDialog dialog, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch(kind)
		{
			case 0:
			{
				// SchedulerPopupClickListener compares the camera against "BACK" to decide which
				// radio button starts checked.
				activity.camera = "BACK";
				activity.cameraTextView.setText(activity.getString(R.string.back));
				dialog.cancel();
				break;
			}
			default:
			{
				// Any repeat value other than "1", including this "0", makes
				// ScheduleItemClickListener check No.
				activity.repeat = "0";
				activity.repeatTextView.setText(activity.getString(R.string.no));
				dialog.cancel();
				break;
			}
		}
	}
}
