package filepicker;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The folder picker over the local file system.
 */
public class StandardFilePickerActivity extends BaseFilePickerActivity {

    /** Browses java.io.File folders; hidden ones are left out. */
    public static class FilePickerFragment extends BaseFilePickerFragment<File> {
        @Override
        public File getPath(String path) {
            return new File(path);
        }

        @Override
        public File getParent(File dir) {
            return dir.getParentFile();
        }

        @Override
        public List<File> listDirs(File dir) {
            ArrayList<File> dirs = new ArrayList<>();
            File[] files = dir.listFiles();
            // An unreadable folder lists as empty.
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory() && !f.isHidden()) dirs.add(f);
                }
            }
            Collections.sort(dirs, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            return dirs;
        }

        @Override
        public String getName(File dir) {
            return dir.getName();
        }

        @Override
        public String getFullPath(File dir) {
            return dir.getAbsolutePath();
        }
    }

    @Override
    public BaseFilePickerFragment createFragment(String startPath, int mode, boolean allowMultiple,
            boolean allowCreateDir, boolean allowExistingFile, boolean singleClick) {
        FilePickerFragment fragment = new FilePickerFragment();
        fragment.configure(startPath == null ? Environment.getExternalStorageDirectory().getPath() : startPath,
                mode, allowMultiple, allowCreateDir, allowExistingFile, singleClick);
        return fragment;
    }
}
