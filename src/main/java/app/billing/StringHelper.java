/*
 * One static factory returning a new StringBuilder that starts with the given text.
 */
package app.billing;

public final class StringHelper {
    private StringHelper() {}

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
