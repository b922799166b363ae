/*
 * Holds Failure, a value wrapper for a thrown exception that compares and hashes by that
 * exception.
 */
package app.billing;

public final class Outcome {
    private Outcome() {}

    /** A result that failed with exception. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            // Equality rests only on the two held exceptions, compared through Checks.areEqual.
            return other instanceof Failure && Checks.areEqual(exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            // A null exception hashes to 0.
            return exception == null ? 0 : exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
