/*
 * Shows a permission screen with a single agree button and, when checkOverlayOnResume is true,
 * decides on each resume whether to ask for the overlay grant or run the permission request flow.
 * onStart and onStop keep the stopped flag in step with the activity's visibility.
 */
package com.selvomex.ez_video_recorder.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvomex.ez_video_recorder.R;

import app.background.RecorderUtils;

import app.ui.AdLoadHandler;
import app.ui.HostActivity;
import app.ui.ViewClickHandler;

public class PermissionActivity extends HostActivity {

    public Button agreeButton;
    /**
     * Set to true in onStop and back to false in onStart.
     */
    public boolean stopped;
    public boolean checkOverlayOnResume = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission);
        getWindow().setBackgroundDrawableResource(R.drawable.white_bg);

        agreeButton = findViewById(R.id.button_agree);
        agreeButton.setOnClickListener(new ViewClickHandler(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // checkOverlayOnResume starts false, and while it stays false onResume does nothing beyond
        // the superclass.
        if (checkOverlayOnResume) {

            // The button is shown again and relabelled for the overlay grant only when recording
            // permissions are held but overlay drawing is not. Every other case, including missing
            // recording permissions, goes to requestPermissionsThen.
            if (RecorderUtils.hasRecordingPermissions(this) && !RecorderUtils.canDrawOverlays(this)) {
                agreeButton.setVisibility(View.VISIBLE);
                agreeButton.setText(R.string.grant_screen_overlay_permission);
            } else {
                RecorderUtils.requestPermissionsThen(this, new AdLoadHandler(this));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        stopped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();

        stopped = true;
    }

}
