/*
 * Tracks two states: state, set by applyState without notifying anyone, and dispatchedState, the
 * last one sent by dispatchState.
 */
package app.billing;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the current state and sends each new one to its listeners. */
public class StateDispatcher {
    public interface Listener {
        void onStateDispatched(TargetState state, int priority, long timeMillis, boolean animate);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public TargetState state;
    public TargetState dispatchedState;

    public void applyState(TargetState newState) {
        state = newState;
    }

    /** Sends the state to the listeners, unless it was the last one sent and force is false. */
    public static void dispatchState(StateDispatcher owner, TargetState state, int priority, long timeMillis,
                                     boolean animate, boolean force) {
        // Compared by identity: the same object sent twice without force reaches listeners once,
        // while an equal but distinct copy is always sent.
        if (!force && state == owner.dispatchedState) return;
        // Recorded before the loop, so a listener that dispatches the same state again from its
        // callback is ignored unless it forces.
        owner.dispatchedState = state;
        for (Listener listener : owner.listeners) {
            listener.onStateDispatched(state, priority, timeMillis, animate);
        }
    }
}
