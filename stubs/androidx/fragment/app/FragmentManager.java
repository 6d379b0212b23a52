// Stand-in for androidx.fragment.app.FragmentManager (AndroidX) over the framework android.app.FragmentManager.
package androidx.fragment.app;

import androidx.lifecycle.ProcessLifecycleOwner;

public final class FragmentManager {
    public final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
        // The library hooks the process lifecycle in at process start; here the first fragment
        // manager (made in the first screen's onCreate) does it, so that screen's start counts.
        ProcessLifecycleOwner.get().attach();
    }

    /** Null when no androidx fragment carries the tag. */
    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
