/*
 * Standard file picker activity with the file picker theme and a white window background applied
 * after the base creation runs.
 */
package com.selvomex.ez_video_recorder.activities;

import android.os.Bundle;
import android.view.Window;

import com.selvomex.ez_video_recorder.R;

import filepicker.StandardFilePickerActivity;

public class FilePickerActivityForDarkMode extends StandardFilePickerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTheme(R.style.FilePickerThemes);

        Window window = getWindow();

        window.setBackgroundDrawableResource(R.drawable.white_bg);

    }

}
