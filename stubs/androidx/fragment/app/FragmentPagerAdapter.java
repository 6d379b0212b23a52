// Stand-in for androidx.fragment.app.FragmentPagerAdapter (AndroidX).
// API for a pager: getCount(); instantiateItem(container, position) finds the page fragment by the
// tag "android:switcher:<container id>:<position>" or adds getItem(position) under that tag into
// the container (its view becomes a child of the container), commits at once and returns it.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    public final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            manager.beginTransaction().add(container.getId(), fragment, tag).commit();
        }
        return fragment;
    }
}
