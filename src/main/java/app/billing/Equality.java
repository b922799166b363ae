/*
 * Wraps Objects.equals. Null and non-null are unequal; otherwise the first argument's equals
 * decides.
 */
package app.billing;

import java.util.Objects;

public final class Equality {
    private Equality() {}

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
