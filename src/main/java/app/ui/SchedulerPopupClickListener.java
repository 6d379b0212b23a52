/*
 * Routes clicks by kind, casting the untyped owner in each case. Kind 0 opens the back/front
 * camera dialog on the scheduler screen. Kinds 1 and 2 close the FAQ and settings screens. Kind 3
 * shows an edit/delete popup just below a schedule row. Any other kind dismisses the recordings
 * adapter's popup.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.recordings.RecordingsAdapter;
import app.recordings.ScheduleAdapter;
import app.background.RecorderUtils;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;
import com.selvomex.ez_video_recorder.activities.FaqActivity;
import com.selvomex.ez_video_recorder.activities.SettingsActivity;

public final class SchedulerPopupClickListener implements View.OnClickListener
{
	public final int kind;
	public final Object owner;
	
	public SchedulerPopupClickListener(Object owner, int kind)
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
				final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.camera_popup, activity.findViewById(android.R.id.content), false);
				final RadioButton back = dialogLayout.findViewById(R.id.radioBack);
				final RadioButton front = dialogLayout.findViewById(R.id.radioFront);
				// "BACK" checks the back button, and any other value checks front.
				if(activity.camera.equals("BACK"))
				{
					back.setChecked(true);
					front.setChecked(false);
				}
				else
				{
					back.setChecked(false);
					front.setChecked(true);
				}
				builder.setView(dialogLayout);
				// Because it is not cancelable, the dialog closes only through a camera choice or
				// the shared CANCEL button listener.
				builder.setCancelable(false);
				builder.setNegativeButton(R.string.cancel, DialogButtonListener.CANCEL);
				final AlertDialog dialog = builder.show();
				// Back goes to CameraChoiceListener kind 0. Front goes to DatePickerClickListener
				// kind 1, which takes the dialog as its Object argument. Both set the camera and
				// cancel the dialog.
				back.setOnClickListener(new CameraChoiceListener(activity, dialog, 0));
				front.setOnClickListener(new DatePickerClickListener(activity, dialog, 1));
				final boolean isDarkTheme = RecorderUtils.isDarkMode(activity);
				dialog.getWindow().setBackgroundDrawableResource(isDarkTheme ? R.color.dialog_background_dark : R.color.dialog_background);
				break;
			}
			case 1:
			{
				final Activity activity = (FaqActivity) owner;
				activity.finish();
				break;
			}
			case 2:
			{
				final Activity activity = (SettingsActivity) owner;
				activity.finish();
				break;
			}
			case 3:
			{
				final ScheduleAdapter adapter = (ScheduleAdapter) owner;
				// The clicked view's tag must hold the row position as an Integer, or the cast
				// throws.
				final int position = (int) v.getTag();
				final Context context = adapter.context;
				final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View layout = inflater.inflate(R.layout.schedule_popup, null, false);
				final TextView tv_edit = layout.findViewById(R.id.tv_schedule_edit);
				final TextView tv_delete = layout.findViewById(R.id.tv_schedule_delete);
				// A new popup is stored on the adapter on every click, so
				// ScheduleItemClickListener kind 2 dismisses the most recent one.
				adapter.popupWindow = new PopupWindow(context);
				adapter.popupWindow.setFocusable(true);
				adapter.popupWindow.setWidth((int) adapter.context.getResources().getDimension(R.dimen.show_popup_width));
				adapter.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				// The transparent background lets only the inflated layout's own look show.
				adapter.popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				adapter.popupWindow.setContentView(layout);
				final int[] location = new int[2];
				v.getLocationOnScreen(location);
				// For example, a view at screen (100, 400) with height 60 puts the popup's
				// top-left corner at (100, 460), just below the view.
				adapter.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
				// Both entries get the same position tag, so both handlers act on the same item.
				tv_edit.setTag(position);
				tv_edit.setOnClickListener(new ScheduleItemClickListener(adapter, 2));
				tv_delete.setTag(position);
				tv_delete.setOnClickListener(new ActionClickHandler(adapter, 1));
				break;
			}
			default:
			{
				final RecordingsAdapter adapter = (RecordingsAdapter) owner;
				adapter.popupWindow.dismiss();
			}
		}
	}
}
