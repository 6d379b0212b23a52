package app.background;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.BaseActivity;
import app.locales.ConfigLocales;
import app.permissions.PermissionHelper;
import app.preferences.AppPreferences;
import app.schedule.ScheduleItem;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

/**
 * Static helpers shared by the screens and the recording service.
 */
public final class RecorderUtils {
    /** Request code of the runtime permission request; BaseActivity hands the result back. */
    public static final int PERMISSION_REQUEST = 1;
    /** Set where the media session does not deliver volume keys; the service then uses the broadcast. */
    public static boolean mediaSessionDisabled = false;

    public static boolean isDarkMode(Context context) {
        return AppPreferences.get(context).getBoolean("key_dark_mode", false);
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /** The app's own movies folder: writable without any storage permission. */
    public static String getWritableRootDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            // No external storage mounted: fall back to internal storage.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder chosen in settings (a path or a tree URI), else the app's own folder. */
    public static String getStorageDir(Context context) {
        String dir = AppPreferences.get(context).getString("key_current_storage_dir", null);
        return dir == null || dir.isEmpty() ? getWritableRootDir(context) : dir;
    }

    public static long getFileSize(Context context, String path) {
        if (!isContentUri(path)) {
            return new File(path).length();
        }
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r")) {
            return fd == null ? 0 : fd.getStatSize();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void startKeyDetectService(Context context, boolean oneTouch) {
        Intent intent = new Intent(context, KeyDetectService.class);
        if (oneTouch) {
            intent.putExtra("KEY_COMMAND", "KEY_ONE_TOUCH_RECORDING");
        }
        // The service calls startForeground on every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Still lists the app's own services on new versions.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Camera and microphone, plus shared-storage writes where scoped storage does not apply yet. */
    private static List<String> getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    public static boolean hasRecordingPermissions(Context context) {
        for (String permission : getRequiredPermissions()) {
            if (PermissionHelper.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the missing permissions (location too while the location setting is on, and the
     * notification from Android 13 on; the service records without either when refused) and runs
     * the callback once the answer is back, or at once when nothing is missing. context must be a
     * BaseActivity.
     */
    public static void requestPermissionsThen(Context context, Callback callback) {
        List<String> wanted = getRequiredPermissions();
        if (AppPreferences.get(context).getBoolean("key_location", false)) {
            wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
            wanted.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wanted.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (PermissionHelper.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinished();
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        activity.permissionCallback = callback;
        activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static String getPinCode(Context context) {
        return context.getSharedPreferences("pin_code_pref", Context.MODE_PRIVATE).getString("pin_code", "");
    }

    /** Reads "yyyy-MM-dd HH:mm"; null when the text does not parse. */
    public static Date parseScheduleDate(Context context, String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", getCurrentLocale(context)).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** One PendingIntent per schedule row (request code = row id) that starts the service. */
    public static PendingIntent getSchedulePendingIntent(Context context, ScheduleItem item, int flags) {
        Intent intent = new Intent(context, KeyDetectService.class);
        intent.putExtra("scheduler_id", item.id);
        intent.putExtra("video_duration_in_minutes", Integer.parseInt(item.duration));
        intent.putExtra("camera_face", item.camera);
        intent.putExtra("repeat_recording", item.repeat);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Required from Android 12 on; nothing fills the intent in later.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, item.id, intent, flags);
        }
        return PendingIntent.getService(context, item.id, intent, flags);
    }

    /** Sets an exact wake-up alarm at the schedule's date and time, replacing an earlier one. */
    public static void scheduleRecording(Context context, ScheduleItem item) {
        Date date = parseScheduleDate(context, item.date + " " + item.time);
        if (date == null) {
            return;
        }
        PendingIntent pendingIntent = getSchedulePendingIntent(context, item, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // Exact alarms need the user's grant from Android 12 on; an inexact one beats none.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        }
    }

    /** 11 overlay permission missing, 20 nowhere to write the file, anything else the camera. */
    public static String getCameraErrorMessage(Context context, int reason) {
        switch (reason) {
            case 11:
                return context.getString(R.string.camera_error_overlay);
            case 20:
                return context.getString(R.string.camera_error_storage);
            default:
                return context.getString(R.string.camera_error_message);
        }
    }

    public static Locale getCurrentLocale(Context context) {
        return ConfigLocales.getLocales(context.getResources().getConfiguration()).list.get();
    }

    public static int getSmallestScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /**
     * Turns on the launcher alias of the chosen icon (MainActivityAlias + appIcon) and turns off
     * every other alias. MainActivity itself stays enabled: the screens and the notification start it by class.
     */
    public static void setLauncherActivity(Context context, String appIcon) {
        PackageManager pm = context.getPackageManager();
        String chosen = context.getPackageName() + ".activities.MainActivityAlias" + appIcon;
        try {
            ActivityInfo[] activities = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS).activities;
            for (ActivityInfo info : activities) {
                // Aliases are the entries that point at a target activity.
                if (info.targetActivity != null) {
                    pm.setComponentEnabledSetting(new ComponentName(context, info.name), info.name.equals(chosen)
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package always exists.
        }
    }

    /** Notes whether the start sound has the streams muted (VolumeRunnable 0 restores them). */
    public static void setSoundMuted(Context context, boolean muted) {
        AppPreferences.get(context).edit().putBoolean("key_sound_muted", muted).apply();
    }

    /** Remote-playback sessions that receive volume keys exist from Lollipop on. */
    public static boolean isMediaSessionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMediaSessionDisabled() {
        return mediaSessionDisabled;
    }

    public static boolean isApi22OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /** Asks for a rating; the positive button opens the app's store page. */
    public static void showRatingDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rating_dialog_title)
                .setMessage(R.string.rating_dialog_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> openStorePage(context))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static void openStorePage(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // No store app: the web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
