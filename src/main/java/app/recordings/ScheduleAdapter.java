package app.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.SchedulerActivity;

import app.schedule.ScheduleItem;
import app.ui.SchedulerPopupClickListener;

import java.util.ArrayList;

/**
 * Rows of the scheduler list. The more button carries its row position as tag; the popup it
 * opens (SchedulerPopupClickListener 3) is kept in popupWindow so edit and delete can close it.
 */
public final class ScheduleAdapter extends RecyclerView.Adapter {
    public final SchedulerActivity activity;
    public final Context context;
    public final ArrayList<ScheduleItem> items;
    public PopupWindow popupWindow;

    public static final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView timeText;
        public final TextView durationText;
        public final TextView cameraText;
        public final TextView repeatText;
        public final View moreButton;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.schedule_date);
            timeText = itemView.findViewById(R.id.schedule_time);
            durationText = itemView.findViewById(R.id.schedule_duration);
            cameraText = itemView.findViewById(R.id.schedule_camera);
            repeatText = itemView.findViewById(R.id.schedule_repeat);
            moreButton = itemView.findViewById(R.id.schedule_more);
        }
    }

    public ScheduleAdapter(SchedulerActivity activity, ArrayList<ScheduleItem> items) {
        this.activity = activity;
        this.context = activity;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleViewHolder row = (ScheduleViewHolder) holder;
        ScheduleItem item = items.get(position);
        row.dateText.setText(item.date);
        row.timeText.setText(item.time);
        row.durationText.setText(item.duration + " " + context.getString(R.string.scheduler_duration_length));
        // The form stores "BACK" or "FRONT", and repeat "1" or "0"; show them the way the form does.
        row.cameraText.setText(context.getString(R.string.schedule_row_camera,
                context.getString("BACK".equals(item.camera) ? R.string.back : R.string.front)));
        row.repeatText.setText(context.getString(R.string.schedule_row_repeat,
                context.getString("1".equals(item.repeat) ? R.string.yes : R.string.no)));
        row.moreButton.setTag(position);
        row.moreButton.setOnClickListener(new SchedulerPopupClickListener(this, 3));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** After a delete: rebinds so every row tag matches its new position, and shows the empty view once none are left. */
    public final void refresh() {
        notifyDataSetChanged();
        if (items.isEmpty()) activity.emptyView.setVisibility(View.VISIBLE);
    }
}
