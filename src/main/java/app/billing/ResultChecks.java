/*
 * Checks a resumed result and throws its exception wrapped in RuntimeException, which keeps the
 * original as its cause.
 */
package app.billing;

public final class ResultChecks {
    private ResultChecks() {}

    /**
     * Throws a RuntimeException wrapping the failure a block was resumed with; any other value
     * passes.
     */
    public static void throwOnFailure(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            throw new RuntimeException(((kotlin.Result.Failure) result).exception);
        }
    }
}
