package filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A folder picker screen. Start it with EXTRA_START_PATH (and optionally
 * Intent.EXTRA_ALLOW_MULTIPLE); it returns RESULT_OK with the chosen folder as
 * "/root/&lt;absolute path&gt;" in the data URI, or in the EXTRA_PATHS list when multiple was asked.
 */
public abstract class BaseFilePickerActivity extends Activity {
    public static final String EXTRA_START_PATH = "nononsense.intent.START_PATH";
    public static final String EXTRA_PATHS = "nononsense.intent.PATHS";
    public static final int MODE_DIR = 1;

    public abstract BaseFilePickerFragment createFragment(String startPath, int mode, boolean allowMultiple,
            boolean allowCreateDir, boolean allowExistingFile, boolean singleClick);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            BaseFilePickerFragment fragment = createFragment(intent.getStringExtra(EXTRA_START_PATH), MODE_DIR,
                    intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false), false, false, false);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "filepicker").commit();
        }
    }
}
