// Stand-in for androidx.fragment.app.BackStackRecord (AndroidX FragmentTransaction, shrunk name b_2) over the framework transaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public final class b_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;

    public final r_2 manager;
    public final FragmentTransaction transaction;

    public b_2(r_2 manager) {
        this.manager = manager;
        this.transaction = manager.manager.beginTransaction();
    }

    /** Adds (op 1) or replaces (op 2) into the container view. */
    public b_2 f(int containerViewId, Fragment fragment, String tag, int op) {
        if (op == OP_REPLACE) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        return this;
    }

    /** Commits and runs it at once, so the fragment can be found right after. */
    public void d() {
        transaction.commitAllowingStateLoss();
        manager.manager.executePendingTransactions();
    }
}
