/*
 * Holds a possibly null ThreadLocal that ThreadContexts.update swaps a value into and restore
 * swaps back out of.
 */
package app.billing;

/**
 * A continuation's context; threadValue, when set, is the thread-local value it installs while it
 * runs.
 */
public class TaskContext {
    public final ThreadLocal<Object> threadValue;

    public TaskContext(ThreadLocal<Object> threadValue) {
        this.threadValue = threadValue;
    }
}
