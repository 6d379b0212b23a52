/*
 * Long-pressing a recording's icon puts the shared adapter into selection mode. It also swaps the
 * fragment's header for its context toolbar and selects that row's recording, which it reads from
 * the view's tag.
 */
package app.recordings;

import android.view.View;

import app.background.ParcelPayload;
import app.settings.FileViewerFragment;

public final class ItemLongClickListener implements android.view.View.OnLongClickListener {

    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.RecordingViewHolder holder;

    @Override
    public final boolean onLongClick(android.view.View view) {
        adapter.selectionMode = true;
        FileViewerFragment fragment = adapter.fragment;
        fragment.contextToolbar.setVisibility(View.VISIBLE);
        fragment.header.setVisibility(View.INVISIBLE);
        adapter.selectItem(holder, (ParcelPayload) view.getTag());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public ItemLongClickListener(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
