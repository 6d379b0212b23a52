// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX): a list that creates and binds
// one holder per adapter item (no recycling), lays the rows out one under another, or spanCount to a
// line with a GridLayoutManager, and scrolls them on a vertical drag. Rows are rebuilt on the next
// measure after setAdapter, setLayoutManager or a change notice, as the library lays out lazily; each
// row's itemView is a direct child, in adapter order (reversed for a reverse layout).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public static final int VERTICAL = 1;

    public Adapter adapter;
    public LayoutManager layoutManager;
    public boolean dirty;
    public final int touchSlop;
    public int contentHeight;
    public float downX;
    public float lastY;
    public boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

    public int spanCount() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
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
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row fills its cell's width and takes the height it wants: what does not fit is scrolled to.
        int cellWidth = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / spanCount(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, resolveSize(placeRows(false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        contentHeight = placeRows(true);
        // Rows may have gone: the scroll is kept within the new height.
        scrollTo(0, getScrollY());
    }

    /** Goes through the rows spanCount to a line, placing them when layout is set; returns the height they take. */
    public int placeRows(boolean layout) {
        int span = spanCount();
        int top = getPaddingTop();
        for (int line = 0; line < getChildCount(); line += span) {
            int lineHeight = 0;
            for (int i = line; i < Math.min(line + span, getChildCount()); i++) {
                View row = getChildAt(i);
                if (layout) {
                    int left = getPaddingLeft() + (i - line) * row.getMeasuredWidth();
                    row.layout(left, top, left + row.getMeasuredWidth(), top + row.getMeasuredHeight());
                }
                lineHeight = Math.max(lineHeight, row.getMeasuredHeight());
            }
            top += lineHeight;
        }
        return top + getPaddingBottom();
    }

    /** Keeps the scroll between the first row and the last. */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    /** Also takes the gestures no row wants, so a drag between rows scrolls too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /** Once a drag is past the touch slop and more vertical than horizontal, it scrolls the rows and the rest of it is the list's. */
    public boolean drag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - event.getY();
            if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                scrollBy(0, Math.round(dy));
                lastY = event.getY();
            }
        }
        return dragging;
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

        public final void notifyItemRemoved(int position) {
            observable.notifyItemRangeRemoved(position, 1);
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
