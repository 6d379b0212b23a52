// Stand-in for androidx.fragment.app.FragmentManager (AndroidX, shrunk name r_2) over the framework android.app.FragmentManager.
package androidx.fragment.app;

import android.app.FragmentManager;

import androidx.lifecycle.s_2;

public final class r_2 {
    public final FragmentManager manager;

    public r_2(FragmentManager manager) {
        this.manager = manager;
        // The library hooks the process lifecycle in at process start; here the first fragment
        // manager (made in the first screen's onCreate) does it, so that screen's start counts.
        s_2.s.attach();
    }

    /** findFragmentByTag; null when no androidx fragment carries the tag. */
    public Fragment I(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
