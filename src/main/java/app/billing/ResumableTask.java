/*
 * Lets a continuation take the task's state and read either a failure or a value from it.
 */
package app.billing;

/**
 * A finished task whose state is handed to its continuation.
 */
public interface ResumableTask {
    Object takeState();

    /** The failure held by the state, or null. */
    Throwable exceptionFrom(Object state);

    Object successValue(Object state);
}
