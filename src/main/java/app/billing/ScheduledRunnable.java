/*
 * Deferred state change. When run, it applies the captured state to its StateDispatcher and then
 * dispatches that state with the captured priority, time and force flag.
 */
package app.billing;

public final class ScheduledRunnable implements Runnable {
    public final boolean forceRun;
    public final TargetState newState;
    public final int priority;
    public final long timeMillis;
    public final StateDispatcher owner;

    public ScheduledRunnable(StateDispatcher owner, TargetState newState, int priority, long timeMillis, boolean forceRun) {
        this.owner = owner;
        this.newState = newState;
        this.priority = priority;
        this.timeMillis = timeMillis;
        this.forceRun = forceRun;
    }

    @Override
    public final void run() {
        this.owner.applyState(this.newState);
        // applyState runs first. The fifth dispatch argument is always false from this runnable.
        StateDispatcher.dispatchState(this.owner, this.newState, this.priority, this.timeMillis, false, this.forceRun);
    }
}
