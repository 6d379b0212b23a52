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
    public BaseFilePickerFragment createFragment(String sFolder, int mDirectoryType, boolean showHidden, boolean cacheFile, boolean attachBottomMarginDecoration, boolean initWithDefaultFileSort) {

        BaseFilePickerFragment<File> fragment = new FastScrollerFilePickerFragment();

        // A null start folder falls back to the external storage root.
        String fFolder = sFolder == null ? Environment.getExternalStorageDirectory().getPath() : sFolder;
        // The fifth argument is always true and the sixth always false, whatever the caller passed
        // for them.
        fragment.configure(fFolder, mDirectoryType, showHidden, cacheFile, true, false);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Applies the picker theme and the white window background.
        setTheme(R.style.FilePickerThemes);

        Window window = getWindow();

        window.setBackgroundDrawableResource(R.drawable.white_bg);

    }

}
