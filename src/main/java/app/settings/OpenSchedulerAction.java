/*
 * ActionHandler that, when invoked, starts SchedulerActivity through the MoreFragment it was built
 * with. The launch goes through the fragment's own startActivity, and the handler holds no other
 * state.
 */
package app.settings;

import android.content.Intent;

import com.selvomex.ez_video_recorder.activities.SchedulerActivity;

import functions.ActionHandler;

public final class OpenSchedulerAction implements ActionHandler {
    public final MoreFragment fragment;

    public OpenSchedulerAction(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Uses the fragment's getActivity() as the intent context; always returns null.
        fragment.startActivity(new Intent(fragment.getActivity(), SchedulerActivity.class));
        return null;
    }
}
