package app.recordings;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the dark-mode dimming overlay that MoreButtonListener showed with the popup.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final RecordingsAdapter adapter;

    public PopupDismissListener(RecordingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss() {
        adapter.fragment.dimBackground.setVisibility(View.GONE);
    }
}
