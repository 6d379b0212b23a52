// Stand-in for androidx.lifecycle.LifecycleRegistry (AndroidX): the process lifecycle's observers, called through
// their public no-argument @OnLifecycleEvent methods.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class LifecycleRegistry extends Lifecycle {
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    public boolean started;

    /** One added while the app is visible gets ON_START at once, like the library. */
    @Override
    public void addObserver(LifecycleObserver observer) {
        ProcessLifecycleOwner.get().attach();
        observers.add(observer);
        if (started) {
            dispatch(observer, Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return started ? State.STARTED : State.CREATED;
    }

    public void moveTo(Lifecycle.Event event) {
        started = event == Lifecycle.Event.ON_START;
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            dispatch(observer, event);
        }
    }

    public static void dispatch(Object observer, Lifecycle.Event event) {
        for (Method method : observer.getClass().getMethods()) {
            OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
            if (on != null && on.value() == event) {
                try {
                    method.invoke(observer);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
