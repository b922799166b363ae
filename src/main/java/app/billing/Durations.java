/*
 * Static time helpers. convert delegates to the java.util.concurrent.TimeUnit carried by each
 * kind.
 */
package app.billing;

public final class Durations {
    private Durations() {}

    /** The parser for scaled numbers. */
    public static final DefaultStrategy defaultStrategy = new DefaultStrategy();

    /** Converts value from one unit to another, saturating at Long.MIN_VALUE/MAX_VALUE. */
    public static long convert(long value, TimeUnitKind from, TimeUnitKind to) {
        // TimeUnit truncates. Example: 90000 from a milliseconds kind to a minutes kind gives 1.
        return to.timeUnit.convert(value, from.timeUnit);
    }
}
