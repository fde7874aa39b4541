/*
 * Moves each observer to the owner's state, unlike AndroidX: it makes no main-thread check, holds
 * the owner strongly, and walks observers in insertion order whether the state rises or falls. A
 * repeated addObserver also replays events here, where AndroidX ignores it.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AndroidX lifecycle-runtime's LifecycleRegistry (an Android archive this build cannot
 * use): keeps the owner's state and tells each observer every event that moves it there, on the
 * thread that reports the event.
 */
public class LifecycleRegistry extends Lifecycle {
    private final Map<Object, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private final Map<Object, State> observerStates = new LinkedHashMap<>();
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
        observerStates.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
        observerStates.remove(observer);
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (Object observer : new ArrayList<>(observers.keySet())) {
            sync(observer);
        }
    }

    private void sync(Object observer) {
        while (observers.containsKey(observer)) {
            State current = observerStates.get(observer);
            Event event = current.compareTo(state) < 0 ? Event.upFrom(current)
                    : current.compareTo(state) > 0 ? Event.downFrom(current) : null;
            if (event == null) {
                return;
            }
            observerStates.put(observer, event.getTargetState());
            observers.get(observer).onStateChanged(owner, event);
        }
    }
}
