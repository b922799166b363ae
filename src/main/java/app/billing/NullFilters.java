/*
 * Parses one number as an int whatever the scale. Math.round rounds halves up, so 2.5 gives 3 and
 * -2.5 gives -2.
 */
package app.billing;

/**
 * Reads a whole number (or an array's first number); the scale does not apply.
 */
public final class NullFilters implements Filter {
    public static final NullFilters instance = new NullFilters();

    @Override
    public Object parse(JsonReader reader, float scale) {
        return (int) Math.round(reader.nextFirstDouble());
    }
}
