/*
 * Carries a value or an error in public mutable fields. Success means only that error is null, so
 * a null value with no error still succeeds.
 */
package app.billing;

/**
 * The outcome of work that finished elsewhere: a value, or the error it failed with.
 */
public class PendingResult<T> {
    public T value;
    public Throwable error;

    public PendingResult() {
    }

    public PendingResult(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Throws the error of a failed result; a successful one does nothing.
     */
    public void failOnError() {
        if (error != null) {
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            if (error instanceof Error) {
                throw (Error) error;
            }
            // Checked exceptions are wrapped in IllegalStateException so they can be thrown
            // undeclared. Unchecked exceptions and Errors are rethrown as they are.
            throw new IllegalStateException(error);
        }
    }
}
