// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX): keeps the span count; the stand-in list shows rows one under another.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
