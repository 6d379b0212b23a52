/*
 * Lists the schedules stored in a ScheduleDatabase in a RecyclerView. The list reloads on
 * creation, on every resume, and after a RESULT_OK for request code 100; that last case also shows
 * a schedule-created toast. Each reload reads the full list again and sets a new ScheduleAdapter
 * over it.
 */
package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.view.WrapContentLinearLayoutManager;

import app.recordings.ScheduleAdapter;

import app.ui.ActionClickHandler;
import app.ui.HostActivity;
import app.ui.ViewClickHandler;

import app.schedule.ScheduleDatabase;
import app.schedule.ScheduleItem;

import java.util.ArrayList;

public class SchedulerActivity extends HostActivity {

    public RecyclerView schedulerView;
    public View emptyView;

    public ScheduleDatabase scheduleRepository;

    public ArrayList<ScheduleItem> schedules;

    /**
     * Used both as the empty-list threshold in reloadSchedules and as the code passed to the
     * schedule button's ActionClickHandler.
     */
    public static final int NONE = 0;

    public final void reloadSchedules() {
        schedules = scheduleRepository.getSchedules();

        // A non-empty list hides the empty view; an empty list leaves its visibility as it was.
        if (schedules.size() > NONE) {
            emptyView.setVisibility(View.GONE);
        }

        // A new adapter is created on every call rather than updating the existing one.
        schedulerView.setAdapter(new ScheduleAdapter(this, schedules));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            reloadSchedules();
            Toast.makeText(getApplicationContext(), R.string.schedule_created, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.white_bg);

        setContentView(R.layout.activity_scheduler);

        schedulerView = findViewById(R.id.scheduler_view);
        schedulerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // With a reversed layout, the list's last item is drawn at the top and its first item at
        // the bottom.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        schedulerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        schedulerView.setItemAnimator(itemAnimator);

        emptyView = findViewById(R.id.emptyContainer);

        scheduleRepository = new ScheduleDatabase(getApplicationContext());

        reloadSchedules();

        findViewById(R.id.scheduleButton).setOnClickListener(new ActionClickHandler(this, NONE));
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs right after onCreate, so the first start queries the database twice.
        // Returning from another screen also picks up any changes made there.
        reloadSchedules();
    }
}
