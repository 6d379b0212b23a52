// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX, shrunk setters i1/j1/k1): the stand-in list
// is always vertical, so it reads only reverseLayout.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public boolean reverseLayout;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    /** setOrientation. */
    public void i1(int orientation) {
    }

    /** setReverseLayout: the last item comes first. */
    public void j1(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    /** setStackFromEnd. */
    public void k1(boolean stackFromEnd) {
    }
}
