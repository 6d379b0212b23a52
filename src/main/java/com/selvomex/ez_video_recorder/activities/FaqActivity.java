/*
 * Shows a static FAQ layout on a white background. The back button view gets a shared listener
 * class given this activity and code 1, and the toolbar home item goes through onBackPressed.
 */
package com.selvomex.ez_video_recorder.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import com.selvomex.ez_video_recorder.R;

import app.ui.HostActivity;
import app.ui.SchedulerPopupClickListener;

public class FaqActivity extends HostActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.setBackgroundDrawableResource(R.drawable.white_bg);

		setContentView(R.layout.activity_faq);

        findViewById(R.id.backButton).setOnClickListener(new SchedulerPopupClickListener(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing through onBackPressed rather than finish lets any back handling
                // inherited from HostActivity run.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
