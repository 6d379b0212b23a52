package actionbar;

import android.app.ActionBar;

/**
 * The AppCompat action bar calls the screens make, over the framework action bar.
 */
public final class ActionBarHelper {
    public final ActionBar actionBar;

    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void enableHomeButton() {
        actionBar.setHomeButtonEnabled(true);
    }

    /** Shows the back arrow; a tap arrives as android.R.id.home. */
    public void enableUpButton() {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
