// Stand-in for androidx.lifecycle LiveData (lifecycle-livedata-core AAR): a value holder that tells its
// forever-observers on the main thread (observe(owner, ..) follows the owner's STARTED state).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private Object data = NOT_SET;

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
    }

    public void observeForever(Observer<? super T> observer) {
        observers.put(observer, null);
        if (data != NOT_SET) dispatch(observer);
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        observers.put(observer, owner);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) removeObserver(observer);
            else if (event == Lifecycle.Event.ON_START && data != NOT_SET) dispatch(observer);
        });
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    protected void setValue(T value) {
        data = value;
        for (Observer<? super T> o : new ArrayList<>(observers.keySet())) dispatch(o);
    }

    protected void postValue(T value) {
        main.post(() -> setValue(value));
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    private void dispatch(Observer<? super T> o) {
        if (!observers.containsKey(o)) return;
        LifecycleOwner owner = observers.get(o);
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
        o.onChanged(getValue());
    }
}
