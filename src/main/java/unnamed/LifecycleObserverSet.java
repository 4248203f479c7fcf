/*
 * Keeps a set of listeners and forwards a lifecycle's start, stop and destroy events to each of
 * them. The constructor registers this object on the lifecycle. A listener added later is told the
 * current state at once. After a destroy event, this object detaches from the owner's lifecycle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class LifecycleObserverSet implements ObserverRegistry, EventObserver {
    /**
     * Being a HashSet, adding the same listener twice keeps one entry, and callback order need not
     * match insertion order.
     */
    public final HashSet observers = new HashSet();
    public final LifecycleHolder lifecycle;

    public LifecycleObserverSet(LifecycleHolder lifecycle) {
        this.lifecycle = lifecycle;
        // Registration happens during construction, so events can reach this object as soon as it
        // exists.
        lifecycle.addObserver(this);
    }

    @Override
    public final void removeObserver(LifecycleListener observer) {
        this.observers.remove(observer);
    }

    @Override
    public final void addObserver(LifecycleListener observer) {
        this.observers.add(observer);
        // Replays the current state to the new listener: DESTROYED calls onDestroy, STARTED or any
        // later state calls onStart, and every other state calls onStop.
        LifecycleState state = ((LifecycleState) this.lifecycle.state);
        if (state == LifecycleState.DESTROYED) {
            observer.onDestroy();
        } else if (state.compareTo(LifecycleState.STARTED) >= 0) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    @OnEvent(LifecycleEvent.ON_DESTROY)
    public void onDestroy(LifecycleOwnerRef owner) {
        // Callbacks run by index over the list returned by ListCopies.copyOf, with its size read
        // once before the loop.
        ArrayList obsers = ListCopies.copyOf(observers);
        int size = obsers.size();
        for (int i = 0; i < size; ++i)
            ((LifecycleListener) obsers.get(i)).onDestroy();
        // Unregisters from the owner's lifecycle after notifying, but leaves the listener set as
        // it is.
        owner.getLifecycle().removeObserver(this);
    }

    @OnEvent(LifecycleEvent.ON_START)
    public void onStart(LifecycleOwnerRef owner) {
        ArrayList obsers = ListCopies.copyOf(observers);
        int size = obsers.size();
        for (int i = 0; i < size; ++i)
            ((LifecycleListener) obsers.get(i)).onStart();
    }

    @OnEvent(LifecycleEvent.ON_STOP)
    public void onStop(LifecycleOwnerRef owner) {
        ArrayList obsers = ListCopies.copyOf(observers);
        int size = obsers.size();
        for (int i = 0; i < size; ++i)
            ((LifecycleListener) obsers.get(i)).onStop();
    }
}
