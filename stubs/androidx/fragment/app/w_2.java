// Stand-in for androidx.fragment.app.FragmentPagerAdapter (AndroidX, shrunk name w_2).
// API for a pager: getCount(); instantiateItem(container, position) finds the page fragment by the
// tag "android:switcher:<container id>:<position>" or adds getItem(position) under that tag into
// the container (its view becomes a child of the container), commits at once and returns it.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class w_2 {
    public final r_2 manager;

    public w_2(r_2 manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.I(tag);
        if (fragment == null) {
            fragment = getItem(position);
            new b_2(manager).f(container.getId(), fragment, tag, b_2.OP_ADD).d();
        }
        return fragment;
    }
}
