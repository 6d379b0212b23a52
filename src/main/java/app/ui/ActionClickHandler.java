/*
 * Click listener whose kind selects one of three actions on an untyped target: kind 0 opens the
 * add-schedule screen from the scheduler activity, kind 1 deletes the schedule at the clicked row,
 * and any other kind selects an audio source in the camera controls panel. Each branch casts
 * target to the type it expects, so a mismatched pair throws ClassCastException. Deletion removes
 * the database row, the adapter entry and the schedule's alarm, drops one entry from the saved
 * schedule settings, and then refreshes the adapter and closes its popup.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;

import app.background.RecorderUtils;
import app.common.ScheduleSettings;
import app.resources.ColorResources;
import app.controls.AudioSource;
import app.schedule.ScheduleDatabase;
import app.schedule.ScheduleItem;
import app.recordings.ScheduleAdapter;
import app.settings.CameraControlsPanel;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;
import com.selvomex.ez_video_recorder.activities.SchedulerActivity;

import java.util.List;

public final class ActionClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SchedulerActivity activity = (SchedulerActivity) this.target;
                Intent intent = new Intent(activity, AddSchedulerActivity.class);
                intent.putExtra("schedule_intent", "schedule_intent_add");
                // Request code 100 is what the scheduler activity gets back with the add screen's
                // result.
                activity.startActivityForResult(intent, 100);
                return;
            }
            case 1: {
                ScheduleAdapter adapter = (ScheduleAdapter) this.target;
                // The row view's tag must hold the item's adapter position as an Integer; this
                // unboxing sits outside the try, so a null tag throws NullPointerException.
                int position = (Integer) view.getTag();
                ScheduleItem item = adapter.items.get(position);
                try {
                    SQLiteOpenHelper helper = new ScheduleDatabase(adapter.context);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    // The row is deleted by the item's id, so the position is only used to find
                    // the item in memory.
                    database.delete("scheduler", "_ID=?", new String[]{String.valueOf(item.id)});
                    helper.close();
                    // The list entry is removed only after the database delete has returned, and
                    // notifyItemRemoved updates just that row.
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    Context context = adapter.context;
                    // Cancel the alarm that belonged to the deleted schedule.
                    PendingIntent pendingIntent = RecorderUtils.getSchedulePendingIntent(context, item, PendingIntent.FLAG_CANCEL_CURRENT);
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
                    pendingIntent.cancel();
                    // Only the first entry equal to 4 is removed, and the break stops the loop
                    // because removal shifts the later entries left.
                    List<Integer> ids = ScheduleSettings.load(context);
                    for (int i = 0; i < ids.size(); i++) {
                        if (ids.get(i) == 4) {
                            ids.remove(i);
                            break;
                        }
                    }
                    ScheduleSettings.save(context, ids);
                    adapter.refresh();
                } catch (Exception e) {
                }
                // The popup is dismissed even when a step above failed, because the catch ignores
                // every exception.
                adapter.popupWindow.dismiss();
                return;
            }
            default: {
                CameraControlsPanel panel = (CameraControlsPanel) this.target;
                // Every audio option is reset to white so that only the clicked one ends up in the
                // accent colour.
                for (TextView option : panel.audioViews) {
                    option.setTextColor(ColorResources.getColor(panel.context, R.color.white));
                }
                ((TextView) view).setTextColor(ColorResources.getColor(panel.context, R.color.accent));
                AudioSource audio = (AudioSource) view.getTag();
                // The tag must be the AudioSource this option stands for, and its value is saved
                // under the audio key before the camera view is switched.
                panel.audioPrefs.preferences.edit().putInt("CameraView_cameraAudio", audio.value()).apply();
                panel.cameraView.setAudio(audio);
                return;
            }
        }
    }

    public ActionClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
