/*
 * Parses a JSON number as a scaled float: the double is narrowed first, so 2.5 read at scale 2
 * yields 5.0.
 */
package app.billing;

/**
 * Reads a number (or an array's first number) and multiplies it by the scale.
 */
public class DefaultStrategy implements TypeStrategy {
    @Override
    public Object parse(JsonReader reader, float scale) {
        return (float) reader.nextFirstDouble() * scale;
    }
}
