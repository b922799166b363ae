/*
 * Joins a text, a number and a text: format("Total ", 3, " items") gives "Total 3 items".
 */
package app.billing;

public final class Messages {
    private Messages() {}

    public static String format(String before, int value, String after) {
        return before + value + after;
    }
}
