/*
 * A single click handler for several screens, picked by kind, with the untyped owner cast in each
 * case. Kind 0 opens the repeat yes/no dialog. Kind 1 starts the video. Kind 2 opens the scheduler
 * to edit a list item. Kind 3 applies a flash mode. Any other kind dismisses a framework
 * AlertDialog. An owner of the wrong type for its kind makes the cast throw ClassCastException.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.background.RecorderUtils;
import app.camera.CameraFlashMode;
import app.recordings.ScheduleAdapter;
import app.schedule.ScheduleItem;
import app.settings.CameraControlsPanel;
import app.resources.ColorResources;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;
import com.selvomex.ez_video_recorder.activities.VideoPreviewActivity;

public final class ScheduleItemClickListener implements View.OnClickListener
{
	public final int kind;
	public final Object owner;
	
	public ScheduleItemClickListener(Object owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch(kind)
		{
			case 0:
			{
				final AddSchedulerActivity activity = (AddSchedulerActivity) owner;
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BetaloAlertDialogStyle);
				final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.repeat_popup, activity.findViewById(android.R.id.content), false);
				final RadioButton yes = dialogLayout.findViewById(R.id.yes);
				final RadioButton no = dialogLayout.findViewById(R.id.no);
				// "1" checks Yes, and any other value checks No.
				if(activity.repeat.equals("1"))
				{
					yes.setChecked(true);
					no.setChecked(false);
				}
				else
				{
					yes.setChecked(false);
					no.setChecked(true);
				}
				builder.setView(dialogLayout);
				// Because it is not cancelable, the dialog closes only through a radio choice or
				// the Cancel button.
				builder.setCancelable(false);
				builder.setNegativeButton(R.string.cancel, DialogCancelListener.INSTANCE);
				// show() both builds and displays the dialog. The radio listeners are attached
				// afterwards because they need the dialog in order to cancel it.
				final AlertDialog dialog = builder.show();
				// Yes sets repeat to "1" through VideoItemClickListener kind 0, and No sets it to
				// "0" through CameraChoiceListener kind 1.
				yes.setOnClickListener(new VideoItemClickListener(activity, dialog, 0));
				no.setOnClickListener(new CameraChoiceListener(activity, dialog, 1));
				final boolean isDarkTheme = RecorderUtils.isDarkMode(activity);
				dialog.getWindow().setBackgroundDrawableResource(isDarkTheme ? R.color.dialog_background_dark : R.color.dialog_background);
				break;
			}
			case 1:
			{
				final VideoPreviewActivity activity = (VideoPreviewActivity) owner;
				// A click while the video is already playing does nothing.
				if(!activity.videoView.isPlaying())
					activity.videoView.start();
				break;
			}
			case 2:
			{
				final ScheduleAdapter adapter = (ScheduleAdapter) owner;
				// The tag holds the item's position in adapter.items; SchedulerPopupClickListener
				// kind 3 sets it on the edit entry.
				final ScheduleItem schedule = adapter.items.get((int) v.getTag());
				final Intent intent = new Intent(adapter.context, AddSchedulerActivity.class);
				// "schedule_intent_edit" sends SaveScheduleClickListener down its update path, and
				// the other extras carry the row's current values.
				intent.putExtra("schedule_intent", "schedule_intent_edit");
				intent.putExtra("id", schedule.id);
				intent.putExtra("schedule_date", schedule.date);
				intent.putExtra("schedule_time", schedule.time);
				intent.putExtra("schedule_duration", schedule.duration);
				intent.putExtra("schedule_camera", schedule.camera);
				intent.putExtra("schedule_repeat_recording", schedule.repeat);
				adapter.context.startActivity(intent);
				// The popup that offered the edit option closes once the editor starts.
				adapter.popupWindow.dismiss();
				break;
			}
			case 3:
			{
				final CameraControlsPanel panel = (CameraControlsPanel) owner;
				// Every flash option is turned white, and then the clicked one is set to the
				// accent colour, so only the clicked one stays highlighted.
				for(TextView tv : panel.flashItems)
					tv.setTextColor(ColorResources.getColor(panel.context, R.color.white));
				((TextView) v).setTextColor(ColorResources.getColor(panel.context, R.color.accent));
				// The tag holds the CameraFlashMode for the clicked option. Its value() is saved
				// under "CameraView_cameraFlash" before the mode is applied to the camera view.
				final CameraFlashMode flashMode = (CameraFlashMode) v.getTag();
				panel.audioPrefs.preferences.edit().putInt("CameraView_cameraFlash", flashMode.value()).apply();
				panel.cameraView.setFlashMode(flashMode);
				break;
			}
			default:
				// This is the framework android.app.AlertDialog, not the AndroidX dialog used in
				// kind 0.
				final Dialog dialog = (android.app.AlertDialog) owner;
				dialog.dismiss();
		}
	}
}
