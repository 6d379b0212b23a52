package app.settings;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.*;
import android.widget.*;

import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.*;

import app.background.RecorderUtils;
import app.preferences.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Application app = RuntimeEnvironment.getApplication();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static void tap(SettingsActivity s, String key) {
        ListView list = s.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == s.settingsFragment.findPreference(key)) list.performItemClick(null, i, i);
        }
        idle();
    }

    static void enter(SettingsActivity s, String key, String text) {
        tap(s, key);
        ((EditTextPreference) s.settingsFragment.findPreference(key)).getEditText().setText(text);
        ok();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pick(int item) {
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        idle();
    }

    static Object stored(String key) {
        return AppPreferences.get(RuntimeEnvironment.getApplication()).getAll().get(key);
    }

    static String dir() {
        return AppPreferences.get(RuntimeEnvironment.getApplication()).getString("key_current_storage_dir", null);
    }

    @Test
    public void moreTabRowsOpenTheirScreens() {
        app.getSharedPreferences("terms_and_conditions_pref", 0).edit().putBoolean("terms_and_conditions", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.viewPager.setCurrentItem(2);
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Class<?>[] screens = {SettingsActivity.class, SchedulerActivity.class, FaqActivity.class, AboutActivity.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(MoreFragment.ROWS[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsStoreWhatTheAppReadsAndBackClosesWithoutAnimation() {
        SettingsActivity s = open();
        for (String key : ("dark_mode app_icon show_timer enable_power_button power_button_press_count enable_volume_button "
                + "volume_up_button_press_count volume_down_button_press_count shake_record recording_start_vibrate "
                + "recording_stop_vibrate recording_start_sound file_name_format current_storage_dir location "
                + "recording_dutation_in_minutes repeat_recording_count run_always_background custom_notification "
                + "notification_bar_title notification_bar_content notification_icon pin_code").split(" ")) {
            assertNotNull(key, s.settingsFragment.findPreference("key_" + key));
        }
        assertNotNull(s.settingsFragment.findPreference("show_videos_in_gallery"));

        // A press count picked in the list is what the service counts to.
        tap(s, "key_enable_power_button");
        tap(s, "key_power_button_press_count");
        pick(2);
        assertEquals(4, Robolectric.buildService(KeyDetectService.class).create().get().powerButtonPressLimit);

        // The custom notification shows the title, text and icon chosen here.
        tap(s, "key_custom_notification");
        enter(s, "key_notification_bar_title", "Weather");
        enter(s, "key_notification_bar_content", "Sunny");
        tap(s, "key_notification_icon");
        pick(3);
        assertEquals(3, stored("key_notification_icon"));
        KeyDetectService service = Robolectric.buildService(KeyDetectService.class).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Weather", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sunny", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(android.R.drawable.ic_dialog_info, n.getSmallIcon().getResId());

        s.findViewById(R.id.backButton).performClick();
        assertTrue(s.isFinishing());
        assertEquals(0, shadowOf(s).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void durationIsStoredAsWholeNumber() {
        SettingsActivity s = open();
        enter(s, SettingsFragment.DURATION_KEY, " 45");
        assertEquals(45, stored(SettingsFragment.DURATION_KEY));
        assertEquals(s.getString(R.string.pref_duration_summary, 45), s.settingsFragment.findPreference(SettingsFragment.DURATION_KEY).getSummary());
        for (String wrong : new String[]{"0", "ten"}) {
            ShadowToast.reset();
            enter(s, SettingsFragment.DURATION_KEY, wrong);
            assertEquals(s.getString(R.string.pref_whole_number_needed), ShadowToast.getTextOfLatestToast());
            assertEquals(45, stored(SettingsFragment.DURATION_KEY));
        }
    }

    static IntentForResult choose(SettingsActivity s, int which) {
        tap(s, "key_current_storage_dir");
        pick(which);
        ok();
        return shadowOf(s).getNextStartedActivityForResult();
    }

    @Test
    public void storageChoiceOpensPickerAndStoresTheFolder() {
        SettingsActivity s = open();
        IntentForResult pick = choose(s, 0);
        String start = RecorderUtils.getWritableRootDir(app);
        assertEquals(FastScrollerFilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(start, pick.intent.getStringExtra("nononsense.intent.START_PATH"));

        new File(start, "My Videos").mkdirs();
        new File(start, "a").mkdirs(); // row 1; row 0 is ".."
        Activity picker = Robolectric.buildActivity(FastScrollerFilePickerActivity.class, pick.intent).setup().get();
        ((ListView) picker.findViewById(R.id.picker_list)).performItemClick(null, 2, 2);
        picker.findViewById(R.id.picker_choose).performClick();
        shadowOf(s).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(start + "/My Videos", dir());
        assertEquals(dir(), s.settingsFragment.findPreference("key_current_storage_dir").getSummary());

        // SD card: the first removable volume, in the dark-mode picker when dark mode is on.
        AppPreferences.get(app).edit().putBoolean("key_dark_mode", true).commit();
        File volume = app.getExternalFilesDirs(null)[0];
        ShadowEnvironment.setExternalStorageRemovable(volume, true);
        pick = choose(s, 1);
        assertEquals(FilePickerActivityForDarkMode.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(volume.getAbsolutePath(), pick.intent.getStringExtra("nononsense.intent.START_PATH"));

        // No SD card: the picker opens at its own default.
        ShadowEnvironment.setExternalStorageRemovable(volume, false);
        assertNull(choose(s, 1).intent.getStringExtra("nononsense.intent.START_PATH"));

        // The system tree picker: its grant is kept and its URI becomes the folder.
        pick = choose(s, 2);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies");
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEquals(tree, s.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(tree.toString(), dir());
        assertEquals(dir(), s.settingsFragment.findPreference("key_current_storage_dir").getSummary());
    }

    @Test
    public void folderResultDecodingAndRefusals() {
        SettingsActivity s = open();
        String root = RecorderUtils.getWritableRootDir(app);
        // The multiple-paths form: the first path counts, %20 is decoded and ".." resolved.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("file:///root" + root + "/x/..%2FMy%20Videos", "file:///root/tmp"));
        new File(root, "My Videos").mkdirs();
        s.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .putStringArrayListExtra("nononsense.intent.PATHS", paths));
        assertEquals(root + "/My Videos", dir());

        // An unwritable folder, a cancelled pick and a result without data change nothing.
        s.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///root" + root + "/gone")));
        assertEquals(s.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        s.onActivityResult(2, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///root/tmp")));
        s.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(root + "/My Videos", dir());

        // Only "/root" paths are decoded.
        try {
            s.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Movies")));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pinSwitchCreatesAndDeletesThePin() {
        SettingsActivity s = open();
        tap(s, "key_pin_code");
        IntentForResult create = shadowOf(s).getNextStartedActivityForResult();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, create.intent).setup().get();
        type(pin, "1234");
        type(pin, "1234");
        shadowOf(s).receiveResult(create.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        assertEquals("1234", RecorderUtils.getPinCode(s));
        assertTrue(((SwitchPreference) s.settingsFragment.findPreference("key_pin_code")).isChecked());

        tap(s, "key_pin_code");
        IntentForResult delete = shadowOf(s).getNextStartedActivityForResult();
        assertTrue(delete.intent.getBooleanExtra("deletePin", false));
        pin = Robolectric.buildActivity(PinActivity.class, delete.intent).setup().get();
        type(pin, "4321");
        assertFalse(pin.isFinishing());
        type(pin, "1234");
        shadowOf(s).receiveResult(delete.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        assertEquals("", RecorderUtils.getPinCode(s));
        assertFalse(((SwitchPreference) s.settingsFragment.findPreference("key_pin_code")).isChecked());
    }

    static void type(PinActivity pin, String digits) {
        ((EditText) pin.findViewById(R.id.pin_entry)).setText(digits);
    }
}
