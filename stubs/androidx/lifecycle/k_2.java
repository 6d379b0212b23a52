// Stand-in for androidx.lifecycle.LifecycleRegistry (AndroidX, shrunk name k_2): the process lifecycle's observers,
// called through their public no-argument @OnLifecycleEvent methods.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class k_2 {
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    public boolean started;

    /** addObserver; one added while the app is visible gets ON_START at once, like the library. */
    public void a(LifecycleObserver observer) {
        s_2.s.attach();
        observers.add(observer);
        if (started) {
            dispatch(observer, Lifecycle.Event.ON_START);
        }
    }

    /** removeObserver. */
    public void b(LifecycleObserver observer) {
        observers.remove(observer);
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
