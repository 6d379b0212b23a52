/*
 * Starts KeyDetectService in one-touch mode, with its flag true, when recording permissions are
 * granted. Otherwise it shows a short permission toast. Either way it finishes at once without
 * showing a layout.
 */
package com.selvomex.ez_video_recorder.activities;

import android.os.Bundle;
import android.widget.Toast;

import app.background.RecorderUtils;

import com.selvomex.ez_video_recorder.R;

import app.ui.HostActivity;

public class OneTouchRecordingActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only start the service when the needed permissions are granted.
        if (RecorderUtils.hasRecordingPermissions(this)) {
            RecorderUtils.startKeyDetectService(this, true);
        } else {
            Toast.makeText(this, getString(R.string.permission_needed), Toast.LENGTH_SHORT).show();
        }
        finish();
        super.onCreate(savedInstanceState);
    }
}
