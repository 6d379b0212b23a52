// Stand-in for androidx.fragment.app.Fragment (AndroidX), shrunk member names, over the framework android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public class Fragment extends android.app.Fragment {
    /** The fragment's root view, set once onCreateView has returned it. */
    public View Q;
    /** The library's "super was called" flag; subclasses set it in their hooks. */
    public boolean O;

    // The framework lifecycle calls the shrunk hooks, so subclasses may override either.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        K(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Q = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        V();
    }

    @Override
    public void onResume() {
        super.onResume();
        X();
    }

    @Override
    public void onPause() {
        super.onPause();
        Y();
    }

    @Override
    public void onStop() {
        super.onStop();
        T();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        N();
    }

    public void K(Bundle savedInstanceState) {
    }

    public void V() {
    }

    public void X() {
    }

    public void Y() {
    }

    public void T() {
    }

    public void N() {
    }

    public Activity r() {
        return getActivity();
    }

    public Context v() {
        return getContext();
    }

    public Resources y() {
        return getResources();
    }

    public String A(int resId) {
        return getString(resId);
    }

    public boolean C() {
        return isAdded();
    }

    public boolean v0() {
        return isResumed();
    }

    public void u0(Intent intent) {
        startActivity(intent);
    }
}
