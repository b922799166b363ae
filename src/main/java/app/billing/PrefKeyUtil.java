/*
 * Both methods give the same answer as Equality.areEqual, so callers may use either name.
 */
package app.billing;

/**
 * Another name for {@link Equality}.
 */
public final class PrefKeyUtil {
    private PrefKeyUtil() {}

    public static boolean areEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }
}
