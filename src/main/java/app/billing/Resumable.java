/*
 * Offers the TaskContext it runs in and the call that resumes it.
 */
package app.billing;

/**
 * A continuation: resumed once with a value or an Outcome.Failure.
 */
public interface Resumable {
    TaskContext context();

    void resumeWith(Object result);
}
