/*
 * Hosts a SettingsFragment built from R.xml.settings and stores a newly chosen storage directory
 * when a picker returns. Request code 2 carries a file-picker path, which is decoded into an
 * absolute filesystem path. Any other successful result, when isApi22OrLater is true, has a
 * persistable write permission taken on its data URI, and that URI string is stored. Both cases
 * write key_current_storage_dir and update the fragment's directory summary. Finishing this
 * activity suppresses the exit transition.
 */
package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.selvomex.ez_video_recorder.R;

import app.background.RecorderUtils;

import app.ui.HostActivity;
import app.ui.SchedulerPopupClickListener;

import app.settings.SettingsFragment;

import app.preferences.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends HostActivity {
    public SettingsFragment settingsFragment;
    public final String logTag = this.getClass().getSimpleName();

    public static final int NONE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(logTag, "onActivityResult: requestCode: " + requestCode + " resultCode: " + resultCode);

        // Results that are not RESULT_OK, or that come without an intent, are dropped entirely and
        // never reach super.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 2) {
                ArrayList<Uri> paths = new ArrayList<>();

                // Multi-select results carry their paths in a string-list extra; only the first
                // path is used below.
                if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                    List<String> list = intent.getStringArrayListExtra("nononsense.intent.PATHS");
                    if (list != null) {
                        for (String path : list) {
                            paths.add(Uri.parse(path));
                        }
                    }
                } else {
                    paths.add(intent.getData());
                }

                if (paths.size() > 0) {
                    // The encoded path is split at its second slash. For /root/sdcard/Movies,
                    // lastPos is 5, root is "root" and path is "sdcard/Movies". A path with no
                    // second slash makes lastPos -1, and substring then throws.
                    String fullPath = paths.get(0).getEncodedPath();
                    int lastPos = fullPath.indexOf('/', 1);

                    String root = Uri.decode(fullPath.substring(1, lastPos));
                    String path = Uri.decode(fullPath.substring(lastPos + 1));

                    if ("root".equalsIgnoreCase(root)) {
                        File file = new File("/");
                        file = new File(file, path);

                        try {
                            // Canonicalising resolves ".." segments and symbolic links, so the
                            // stored value is the real location; an IOException is rethrown as
                            // IllegalArgumentException.
                            file = file.getCanonicalFile();
                        } catch (IOException e) {
                            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                        }

                        if (!file.getPath().startsWith("/")) {
                            throw new SecurityException("Resolved path jumped beyond configured root");
                        }

                        // An unwritable directory shows a toast and returns before anything is
                        // saved, skipping super as well.
                        if (!file.canWrite()) {
                            Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        path = file.getAbsolutePath();

                    } else {
                        throw new IllegalArgumentException(String.format("Can't decode paths to '%s', only for 'root' paths.", root));
                    }

                    AppPreferences.get(SettingsActivity.this).edit().putString("key_current_storage_dir", path).apply();

                    settingsFragment.updateDirectorySummary(path);
                }
            } else if (RecorderUtils.isApi22OrLater()) {
                // Only the write flag is persisted, so write access to this URI outlasts the
                // current process; the URI string itself becomes the stored directory.
                getContentResolver().takePersistableUriPermission(intent.getData(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                AppPreferences.get(SettingsActivity.this).edit().putString("key_current_storage_dir", intent.getData().toString()).apply();

                settingsFragment.updateDirectorySummary(intent.getData().toString());

                return;
            }

            // Reached after code 2 is handled, or for any other code when isApi22OrLater is false;
            // the URI branch and the unwritable case return before this line.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        findViewById(R.id.backButton).setOnClickListener(new SchedulerPopupClickListener(this, 2));

        FragmentManager fm = getFragmentManager();

        // After recreation the fragment manager may already hold the tagged fragment, so it is
        // reused and shown instead of a second copy being added.
        settingsFragment = (SettingsFragment) fm.findFragmentByTag("SettingsFragment");
        FragmentTransaction ft;
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("category", R.xml.settings);
            settingsFragment.setArguments(bundle);

            ft = fm.beginTransaction()
                    .replace(R.id.content_frame, settingsFragment, "SettingsFragment");
        } else {
            ft = fm.beginTransaction().show(settingsFragment);
        }

        ft.commit();
    }

    @Override
    public final void finish() {
        super.finish();

        // Passing 0 for both animations removes the transition when this activity closes, on every
        // finish path.
        overridePendingTransition(NONE, NONE);
    }

    @Override
    public final void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) getFragmentManager().popBackStack();
        else super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
