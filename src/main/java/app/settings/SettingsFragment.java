package app.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.FastScrollerFilePickerActivity;
import com.selvomex.ez_video_recorder.activities.FilePickerActivityForDarkMode;
import com.selvomex.ez_video_recorder.activities.PinActivity;
import com.selvomex.ez_video_recorder.activities.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.background.RecorderUtils;
import app.preferences.AppPreferences;
import filepicker.BaseFilePickerActivity;

/**
 * The settings list (the xml in the "category" argument). Most preferences store themselves in
 * the default SharedPreferences; the ones the app reads as ints, the storage folder and the PIN
 * switch are handled here.
 */
public final class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /** Small icons for the custom notification; key_notification_icon is an index into this. */
    public static final int[] notificationIcons = {R.drawable.ic_videocam_black_24dp, android.R.drawable.stat_notify_sync,
            android.R.drawable.stat_sys_download_done, android.R.drawable.ic_dialog_info, android.R.drawable.ic_popup_reminder};
    public static final String DURATION_KEY = "key_recording_dutation_in_minutes";
    public static final String REPEAT_COUNT_KEY = "key_repeat_recording_count";
    public static final int PIN_REQUEST = 7;

    public SettingsActivity settingsActivity;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingsActivity) getActivity();
        preferences = AppPreferences.get(settingsActivity);
        addPreferencesFromResource(getArguments().getInt("category"));

        showInt(DURATION_KEY, preferences.getInt(DURATION_KEY, 30));
        showInt(REPEAT_COUNT_KEY, preferences.getInt(REPEAT_COUNT_KEY, 200));
        ((ListPreference) findPreference("key_notification_icon")).setValueIndex(preferences.getInt("key_notification_icon", 0));
        for (String key : new String[]{"key_notification_bar_title", "key_notification_bar_content"}) {
            findPreference(key).setSummary(((EditTextPreference) findPreference(key)).getText());
        }
        updateDirectorySummary(RecorderUtils.getStorageDir(settingsActivity));

        // Each date pattern is shown as the name it gives now; the last entry is the numbered name.
        ListPreference fileNames = (ListPreference) findPreference("key_file_name_format");
        CharSequence[] entries = fileNames.getEntries();
        Date now = new Date();
        for (int i = 0; i < entries.length - 1; i++) {
            entries[i] = new SimpleDateFormat(entries[i].toString(), RecorderUtils.getCurrentLocale(settingsActivity)).format(now) + ".mp4";
        }
        entries[entries.length - 1] = entries[entries.length - 1] + "_1.mp4";
        fileNames.setEntries(entries);

        for (String key : new String[]{DURATION_KEY, REPEAT_COUNT_KEY, "key_notification_icon", "key_notification_bar_title",
                "key_notification_bar_content", "key_app_icon", "key_pin_code"}) {
            findPreference(key).setOnPreferenceChangeListener(this);
        }
        findPreference("key_current_storage_dir").setOnPreferenceClickListener(this);
    }

    public void showInt(String key, int value) {
        EditTextPreference preference = (EditTextPreference) findPreference(key);
        preference.setText(String.valueOf(value));
        preference.setSummary(getString(key.equals(DURATION_KEY) ? R.string.pref_duration_summary : R.string.pref_repeat_count_summary, value));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        switch (key) {
            case DURATION_KEY:
            case REPEAT_COUNT_KEY: {
                // The service reads these with getInt, so the int is written here instead of the text.
                int value;
                try {
                    value = Integer.parseInt(((String) newValue).trim());
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value < 1) {
                    Toast.makeText(settingsActivity, R.string.pref_whole_number_needed, Toast.LENGTH_SHORT).show();
                    return false;
                }
                preferences.edit().putInt(key, value).apply();
                showInt(key, value);
                return false;
            }
            case "key_notification_icon":
                preferences.edit().putInt(key, Integer.parseInt((String) newValue)).apply();
                return true;
            case "key_app_icon":
                RecorderUtils.setLauncherActivity(settingsActivity, (String) newValue);
                return true;
            case "key_pin_code": {
                // PinActivity sets the PIN, or with deletePin asks for it and clears it; the switch
                // follows in onActivityResult.
                Intent intent = new Intent(settingsActivity, PinActivity.class);
                if (!(Boolean) newValue) intent.putExtra("deletePin", true);
                startActivityForResult(intent, PIN_REQUEST);
                return false;
            }
            default:
                preference.setSummary((String) newValue);
                return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIN_REQUEST) {
            ((SwitchPreference) findPreference("key_pin_code")).setChecked(!TextUtils.isEmpty(RecorderUtils.getPinCode(settingsActivity)));
        }
    }

    /** The storage folder row: phone storage, SD card or the system folder picker (StorageChoiceListener). */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        new AlertDialog.Builder(settingsActivity)
                .setTitle(R.string.pref_storage_title)
                .setSingleChoiceItems(R.array.pref_storage_choices, 0, null)
                .setPositiveButton(R.string.ok, new StorageChoiceListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }

    /** The app's folder picker, from start (its default when null); SettingsActivity takes the result as request 2. */
    public void openDirectoryPicker(String start) {
        Intent intent = new Intent(settingsActivity, RecorderUtils.isDarkMode(settingsActivity)
                ? FilePickerActivityForDarkMode.class : FastScrollerFilePickerActivity.class);
        intent.putExtra(BaseFilePickerActivity.EXTRA_START_PATH, start);
        settingsActivity.startActivityForResult(intent, 2);
    }

    public void updateDirectorySummary(String path) {
        findPreference("key_current_storage_dir").setSummary(path);
    }
}
