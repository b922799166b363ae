/*
 * A static helper returning a new StringBuilder seeded with the given text.
 */
package app.billing;

public final class StringUtil {
    private StringUtil() {}

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
