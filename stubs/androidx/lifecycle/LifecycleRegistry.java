// Stand-in for androidx.lifecycle:lifecycle-runtime LifecycleRegistry (AAR, not on Maven Central):
// holds a state and moves every observer through the events step by step.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;
    private final Map<Object, Entry> observers = new LinkedHashMap<>();

    private static final class Entry {
        final LifecycleEventObserver observer;
        State state;
        Entry(LifecycleEventObserver o, State s) { observer = o; state = s; }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        Entry e = new Entry(Lifecycling.lifecycleEventObserver(observer),
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, e);
        sync(e);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Runs on any thread and keeps its observers after DESTROYED, unlike LifecycleRegistry, which
     * requires the main thread and drops all observers on reaching DESTROYED.
     */
    public void setCurrentState(State next) {
        if (state == next) return;
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED");
        }
        state = next;
        for (Entry e : new ArrayList<>(observers.values())) {
            if (observers.containsValue(e)) sync(e);
        }
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    private void sync(Entry e) {
        while (e.state.compareTo(state) < 0) {
            Event up = Event.upFrom(e.state);
            e.state = up.getTargetState();
            e.observer.onStateChanged(owner, up);
        }
        while (e.state.compareTo(state) > 0 && e.state != State.DESTROYED) {
            Event down = Event.downFrom(e.state);
            e.state = down.getTargetState();
            e.observer.onStateChanged(owner, down);
        }
    }
}
