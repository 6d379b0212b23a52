// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX, shrunk setters i1/j1/k1): settings the list reads.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public final Context context;
    public int orientation;
    public boolean reverseLayout;
    public boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** setOrientation. */
    public void i1(int orientation) {
        this.orientation = orientation;
    }

    /** setReverseLayout: the last item comes first. */
    public void j1(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    /** setStackFromEnd. */
    public void k1(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
