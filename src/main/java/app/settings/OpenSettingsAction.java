package app.settings;

import android.content.Intent;

import com.selvomex.ez_video_recorder.activities.SettingsActivity;

import functions.ActionHandler;

/**
 * Opens the settings screen from the More page.
 */
public final class OpenSettingsAction implements ActionHandler {
    public final MoreFragment fragment;

    public OpenSettingsAction(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Uses the fragment's r() as the intent context; always returns null.
        fragment.u0(new Intent(fragment.r(), SettingsActivity.class));
        return null;
    }
}
