/*
 * Builds a StringBuilder of text, a number and more text, left open for further appends.
 */
package app.billing;

public final class Builders {
    private Builders() {}

    public static StringBuilder of(String before, int value, String after) {
        return new StringBuilder().append(before).append(value).append(after);
    }
}
