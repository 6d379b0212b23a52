package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.content.*;
import android.widget.*;

import com.selvomex.ez_video_recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import app.background.RecorderUtils;
import app.preferences.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    final Context app = RuntimeEnvironment.getApplication();

    /** Types the digits and returns the hint line shown after them. */
    static String type(Activity pinScreen, String digits) {
        ((EditText) pinScreen.findViewById(R.id.pin_entry)).setText(digits);
        return ((TextView) pinScreen.findViewById(R.id.pin_subtitle)).getText().toString();
    }

    @Test
    public void storedPinLocksTheMainScreen() {
        app.getSharedPreferences("terms_and_conditions_pref", 0).edit().putBoolean("terms_and_conditions", true).commit();
        app.getSharedPreferences("pin_code_pref", 0).edit().putString("pin_code", "4321").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(PinActivity.class.getName(), FirstRunTest.nextOwn(main.get()));

        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertEquals(pin.getString(R.string.pin_wrong), type(pin, "1111"));
        pin.onBackPressed();
        assertTrue(shadowOf(pin).isTaskMovedToBack());
        assertFalse(pin.isFinishing());

        type(pin, "4321");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertTrue(shadowOf(pin).getResultIntent().getBooleanExtra("pin_entered_correctly", false));

        // Let in: the next resume asks no more.
        main.get().onActivityResult(5, Activity.RESULT_OK, shadowOf(pin).getResultIntent());
        main.pause().resume();
        assertNull(FirstRunTest.nextOwn(main.get()));
    }

    @Test
    public void createAsksTwiceThenDeleteClears() {
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertEquals(pin.getString(R.string.pin_confirm), type(pin, "1234"));
        // A mismatch starts over: nothing stored, asked twice again.
        assertEquals(pin.getString(R.string.pin_mismatch), type(pin, "1299"));
        assertEquals("", RecorderUtils.getPinCode(app));
        type(pin, "1234");
        assertFalse(pin.isFinishing());
        type(pin, "1234");
        assertTrue(pin.isFinishing());
        assertEquals("1234", RecorderUtils.getPinCode(app));

        AppPreferences.get(app).edit().putBoolean("key_pin_code", true).commit();
        PinActivity delete = Robolectric.buildActivity(PinActivity.class,
                new Intent(app, PinActivity.class).putExtra("deletePin", true)).setup().get();
        type(delete, "0000");
        assertEquals("1234", RecorderUtils.getPinCode(app));
        type(delete, "1234");
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(delete).getResultCode());
        assertEquals("", RecorderUtils.getPinCode(app));
        assertFalse(AppPreferences.get(app).getBoolean("key_pin_code", true));
    }
}
