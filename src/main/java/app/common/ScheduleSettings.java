package app.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.preferences.AppPreferences;

/**
 * A list of ints kept in the preferences as comma-separated text.
 */
public final class ScheduleSettings {
    public static final String KEY = "key_schedule_settings";

    public static List<Integer> load(Context context) {
        ArrayList<Integer> values = new ArrayList<>();
        String text = AppPreferences.get(context).getString(KEY, "");
        for (String part : TextUtils.split(text, ",")) {
            values.add(Integer.parseInt(part));
        }
        return values;
    }

    public static void save(Context context, List<Integer> values) {
        AppPreferences.get(context).edit().putString(KEY, TextUtils.join(",", values)).apply();
    }
}
