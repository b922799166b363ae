/*
 * Each call returns a new TaskScope with its own independent job.
 */
package app.billing;

/**
 * Makes the task scopes.
 */
public final class TaskScopes {
    private TaskScopes() {}

    public static TaskScope createScope() {
        return new TaskScope();
    }
}
