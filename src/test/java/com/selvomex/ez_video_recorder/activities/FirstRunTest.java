package com.selvomex.ez_video_recorder.activities;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selvomex.ez_video_recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.Arrays;

import app.ui.AdLoadHandler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    final Context app = RuntimeEnvironment.getApplication();

    /** Class of the next own screen started (system screens skipped). */
    static String nextOwn(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void termsGateTheFirstStart() {
        // create only: Android neither starts nor resumes an activity that finished in onCreate
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(TermsAndConditionsActivity.class.getName(), nextOwn(main));

        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        TextView caption = terms.findViewById(R.id.termsConditionsTextView);
        Spanned text = (Spanned) caption.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        int[] messages = {R.string.terms_and_conditions_url, R.string.privacy_policy_url};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(caption);
            assertEquals(terms.getString(messages[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }

        terms.findViewById(R.id.cancelTerms).performClick();
        Intent uninstall = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());

        terms.findViewById(R.id.acceptTerms).performClick();
        assertTrue(app.getSharedPreferences("terms_and_conditions_pref", 0).getBoolean("terms_and_conditions", false));
        assertEquals(PermissionActivity.class.getName(), nextOwn(terms));
        main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertFalse(main.isFinishing());
        assertNull(nextOwn(main));
    }

    @Test
    public void permissionsThenOverlayThenMainScreen() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity screen = controller.get();
        screen.agreeButton.performClick();
        assertEquals(View.GONE, screen.agreeButton.getVisibility());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS)));

        // Granted but for the notification, which recording does without; no overlay yet: the system overlay screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());

        // Back without it: the button returns and asks for it.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, screen.agreeButton.getVisibility());
        assertEquals(screen.getString(R.string.grant_screen_overlay_permission), screen.agreeButton.getText().toString());
        screen.agreeButton.performClick();
        Intent overlay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        // Back with it: on to the main screen, with the notification still refused.
        controller.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        controller.restart().start().resume();
        assertEquals(MainActivity.class.getName(), nextOwn(screen));
        assertTrue(screen.isFinishing());

        // All allowed already: no request, straight on; but not from a screen already left.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.agreeButton.performClick();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), nextOwn(screen));
        controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        controller.pause().stop();
        new AdLoadHandler(controller.get()).onFinished();
        assertNull(nextOwn(controller.get()));
    }
}
