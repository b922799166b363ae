/*
 * Clamps a long into [min, max]: 15 in [0, 10] gives 10, and -3 gives 0. An empty range throws.
 */
package app.billing;

public final class Ranges {
    private Ranges() {}

    public static long coerceIn(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }
}
