// Stand-in for androidx.lifecycle LiveData (lifecycle-livedata-core AAR): a value holder that tells its
// forever-observers of each new value (postValue: on the main thread).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Observer<? super T>> observers = new LinkedHashSet<>();
    private Object data = NOT_SET;

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (data != NOT_SET) observer.onChanged(getValue());
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    /**
     * Unlike LiveData, which throws off the main thread, no main-thread check is made.
     */
    protected void setValue(T value) {
        data = value;
        for (Observer<? super T> o : new ArrayList<>(observers)) {
            if (observers.contains(o)) o.onChanged(value);
        }
    }

    protected void postValue(T value) {
        // Each post is delivered, while LiveData dispatches only the last of the posts still
        // pending.
        main.post(() -> setValue(value));
    }
}
