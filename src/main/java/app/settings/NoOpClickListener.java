package app.settings;

import android.view.View;

/**
 * Action of the error snackbar: the bar closes itself on click, nothing else is needed.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
