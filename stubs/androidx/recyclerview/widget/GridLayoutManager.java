// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX): the span count the stand-in list lays its rows out by.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
