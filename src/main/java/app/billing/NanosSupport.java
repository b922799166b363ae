package app.billing;

/**
 * The scales a duration is stored in: the low bit of an encoded duration names one.
 */
public final class NanosSupport {
    private NanosSupport() {}

    public enum Scale {
        NANOSECONDS,
        MILLISECONDS
    }

    public static final Scale scale = Scale.NANOSECONDS;
}
