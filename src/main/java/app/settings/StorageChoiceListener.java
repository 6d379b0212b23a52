/*
 * Turns the storage choice in a single-choice dialog into either a system folder-tree request or a
 * starting path for SettingsFragment.openDirectoryPicker.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import app.background.RecorderUtils;

import com.selvomex.ez_video_recorder.activities.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storage.FileScanner;

public final class StorageChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public StorageChoiceListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The which argument is unused. The list's checked position decides, and any position
        // other than 1 or 2, even none checked, takes the phone-storage branch.
        ListView listView = ((AlertDialog) dialog).getListView();
        String startingPath = null;
        if (listView.getCheckedItemPosition() == 2) { //Storage Access Framework
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Started from settingsActivity with request code 4, so the result returns to that
            // activity under that code.
            settingsFragment.settingsActivity.startActivityForResult(intent, 4);
        } else {
            if (listView.getCheckedItemPosition() == 1) { //External SD Card
                List<File> storageVolumes = new ArrayList<>();

                for (String absolutePath : FileScanner.getStoragePaths(this.settingsFragment.settingsActivity)) {
                    File potentiallyRemovableDir = new File(absolutePath);
                    if (FileScanner.isRemovable(potentiallyRemovableDir)) {
                        storageVolumes.add(potentiallyRemovableDir.getAbsoluteFile());
                    }
                }

                // With no removable volume, startingPath stays null and the picker gets null. With
                // several volumes, the first one found is used.
                if (storageVolumes.size() > 0) {
                    startingPath = storageVolumes.get(0).getAbsolutePath();
                }
            } else { //Phone storage
                startingPath = RecorderUtils.getWritableRootDir(settingsFragment.settingsActivity);
            }

            settingsFragment.openDirectoryPicker(startingPath);
        }
    }
}
