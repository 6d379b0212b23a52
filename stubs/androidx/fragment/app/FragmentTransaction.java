// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX) over the framework transaction.
package androidx.fragment.app;

public final class FragmentTransaction {
    public final FragmentManager manager;
    public final android.app.FragmentTransaction transaction;

    public FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
        this.transaction = manager.manager.beginTransaction();
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Commits and runs it at once, so the fragment can be found right after. */
    public int commit() {
        int id = transaction.commitAllowingStateLoss();
        manager.manager.executePendingTransactions();
        return id;
    }
}
