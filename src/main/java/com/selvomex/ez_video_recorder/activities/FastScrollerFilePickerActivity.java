/*
 * File picker activity that supplies a fast-scrolling picker fragment and applies the file picker
 * theme with a white window background.
 */
package com.selvomex.ez_video_recorder.activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import com.selvomex.ez_video_recorder.R;

import filepicker.BaseFilePickerActivity;
import filepicker.BaseFilePickerFragment;

import app.settings.FastScrollerFilePickerFragment;

import java.io.File;

public class FastScrollerFilePickerActivity extends BaseFilePickerActivity {

    @Override
    public BaseFilePickerFragment createFragment(String startPath, int mode, boolean allowMultiple, boolean allowCreateDir, boolean allowExistingFile, boolean singleClick) {

        BaseFilePickerFragment<File> fragment = new FastScrollerFilePickerFragment();

        // A null start path falls back to the external storage root.
        String startFolder = startPath == null ? Environment.getExternalStorageDirectory().getPath() : startPath;
        // The caller's allowExistingFile and singleClick are ignored; this fragment is always
        // configured with true and false for them.
        fragment.configure(startFolder, mode, allowMultiple, allowCreateDir, true, false);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTheme(R.style.FilePickerThemes);

        Window window = getWindow();

        window.setBackgroundDrawableResource(R.drawable.white_bg);

    }

}
