/*
 * Re-arms stored recording schedules whenever this receiver runs. It reads every saved schedule,
 * joins its date and time strings, and hands any schedule still in the future back to the recorder
 * utilities. Past schedules are left unscheduled.
 */
package com.selvomex.ez_video_recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.background.RecorderUtils;

import app.schedule.ScheduleDatabase;
import app.schedule.ScheduleItem;

import java.util.Date;
import java.util.List;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ScheduleDatabase database = new ScheduleDatabase(context);
        List<ScheduleItem> scheduleItems = database.getSchedules();

        for (ScheduleItem scheduleItem : scheduleItems) {
            String time = scheduleItem.date + " " + scheduleItem.time;

            Date date = RecorderUtils.parseScheduleDate(context, time);

            // The comparison is against the current moment, so a schedule due exactly now, or
            // already past, is not re-registered.
            if (date.after(new Date())) {
                RecorderUtils.scheduleRecording(context, scheduleItem);
            } else {
                // Past schedules still in status "2" are set back to status "1".
                if(scheduleItem.status.equals("2")) {
                    database.updateStatus(scheduleItem.id, "1");
                    // The in-memory item is updated as well, so it matches the database row.
                    scheduleItem.status = "1";
                }
            }
        }
    }

}
