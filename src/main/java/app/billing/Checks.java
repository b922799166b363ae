/*
 * Forwards equality checks to Equality and builds messages by plain concatenation.
 */
package app.billing;

/**
 * Another name for {@link Equality}, with string joining for error messages.
 */
public final class Checks {
    private Checks() {}

    public static boolean areEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }

    /**
     * A null value becomes the text "null".
     */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
