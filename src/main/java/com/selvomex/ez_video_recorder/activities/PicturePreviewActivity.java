package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.os.Bundle;

import com.selvomex.ez_video_recorder.R;

public class PicturePreviewActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_preview);

        // finish() runs in onCreate, so this activity closes as soon as it is created.

        finish();
    }

}
