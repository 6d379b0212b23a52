package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvomex.ez_video_recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutFaqTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.selvomex.ez_video_recorder";

    AboutActivity about() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the ad loader answers
        return about;
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void aboutShowsVersionAndOpensStoreShareAndHelp() {
        AboutActivity about = about();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.native_ad).getVisibility());

        Intent whatsNew = click(about, R.id.what_new_container);
        assertEquals(Intent.ACTION_VIEW, whatsNew.getAction());
        assertEquals(STORE, whatsNew.getDataString());

        Intent share = click(about, R.id.share_app_container);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.download_from_google_play) + "\n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent help = click(about, R.id.help_container);
        assertEquals(Intent.ACTION_CHOOSER, help.getAction());
        assertEquals("mailto", ((Intent) help.getParcelableExtra(Intent.EXTRA_INTENT)).getScheme());

        click(about, R.id.backButton);
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpWithoutEmailAppShowsSnackbar() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutActivity about = about();
        assertNull(click(about, R.id.help_container));
        assertTrue(shows(about, about.getString(R.string.does_not_found_email_app)));
    }

    @Test
    public void faqShowsQuestionsAndAnswers() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertTrue(shows(faq, faq.getString(R.string.faq_q1)));
        assertTrue(shows(faq, faq.getString(R.string.faq_a2)));
        click(faq, R.id.backButton);
        assertTrue(faq.isFinishing());
    }
}
