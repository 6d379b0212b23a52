/*
 * Holds a touch view cast to View, plus an active flag and a counter that both start cleared.
 */
package app.touch;

import android.view.View;

public final class ViewState {
    public final View view;
    public boolean active = false;
    public int count = 0;

    public ViewState(TouchView touchView) {
        this.view = (View) touchView;
    }
}
