// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (AndroidX): ON_START when the
// app's first activity starts, ON_STOP when its last started one stops (no 700 ms grace delay).
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public final class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    public static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    public final LifecycleRegistry registry = new LifecycleRegistry();
    /** A set rather than a count, so activities started before this existed cannot drive it below zero. */
    public final HashSet<Activity> started = new HashSet<>();

    public Application application;

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    /**
     * Hooks into the running app's activity callbacks; again, from a clean state, when the app
     * object has changed (as between Robolectric tests, which keep this class loaded).
     */
    public void attach() {
        Application current = ActivityThread.currentApplication();
        if (current != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = current;
            started.clear();
            registry.observers.clear();
            registry.started = false;
            current.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started.add(activity) && started.size() == 1) {
            registry.moveTo(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
            registry.moveTo(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
