package app.settings;

import android.os.Bundle;
import android.view.View;

import filepicker.StandardFilePickerActivity;

/**
 * The file-system folder picker with a fast-scroll thumb, for folders with many subfolders.
 */
public final class FastScrollerFilePickerFragment extends StandardFilePickerActivity.FilePickerFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setFastScrollEnabled(true);
    }
}
