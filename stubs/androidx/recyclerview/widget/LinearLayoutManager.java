// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX): the stand-in list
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

    public void setOrientation(int orientation) {
    }

    /** The last item comes first. */
    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
    }
}
