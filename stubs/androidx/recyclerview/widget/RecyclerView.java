// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX): a vertical LinearLayout that
// creates and binds one holder per adapter item (no recycling, no scrolling). Rows are rebuilt on
// the next measure after setAdapter, setLayoutManager or a change notice, as the library lays out
// lazily; each row's itemView is a direct child, in adapter order (reversed for a reverse layout).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public static final int VERTICAL = 1;

    public Adapter adapter;
    public LayoutManager layoutManager;
    public boolean dirty;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.observable.recyclerView = this;
        markDirty();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        markDirty();
    }

    /** The stand-in does not animate. */
    public void setItemAnimator(ItemAnimator itemAnimator) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void markDirty() {
        dirty = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dirty) {
            dirty = false;
            removeAllViewsInLayout();
            if (adapter != null) {
                boolean reverse = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).reverseLayout;
                int count = adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
                    adapter.onBindViewHolder(holder, i);
                    View row = holder.itemView;
                    ViewGroup.LayoutParams params = row.getLayoutParams();
                    addViewInLayout(row, reverse ? 0 : -1, params != null ? params : generateDefaultLayoutParams(), true);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        /** notifyDataSetChanged. */
        public final void d() {
            observable.notifyChanged();
        }
    }

    /** Tells the attached list that the items changed; it rebuilds all rows. */
    public static class AdapterDataObservable {
        public RecyclerView recyclerView;

        public void notifyChanged() {
            if (recyclerView != null) {
                recyclerView.markDirty();
            }
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
