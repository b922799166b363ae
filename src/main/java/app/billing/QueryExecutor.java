/*
 * Reads one value or a list of values from a JSON reader with a Filter.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class QueryExecutor {
    private QueryExecutor() {}

    /**
     * Reads a list of values with the parser. An array of arrays gives one value per inner array;
     * with spread set an array of numbers gives one value per number. Anything else is one value.
     */
    public static List execute(JsonReader reader, Query query, float scale, Filter parser, boolean spread) {
        ArrayList<Object> values = new ArrayList<>();
        // Together with peek(), this picks the shape. An array that starts with an array, or with
        // a number when spread is set, is read element by element. Without spread, [1, 2] goes
        // whole to the parser.
        int first = reader.peekAt(1);
        if (reader.peek() == JsonReader.BEGIN_ARRAY
                && (first == JsonReader.BEGIN_ARRAY || (spread && first == JsonReader.NUMBER))) {
            reader.beginArray();
            while (reader.hasNext()) {
                int type = reader.peek();
                if (type == JsonReader.BEGIN_ARRAY || type == JsonReader.NUMBER) {
                    values.add(parser.parse(reader, scale));
                } else {
                    // Strings, objects and other tokens inside a value list stop the read.
                    throw new IllegalStateException("Unexpected token " + type + " in a value list");
                }
            }
            // Closes the outer array, so the reader stands after the list.
            reader.endArray();
        } else {
            values.add(parser.parse(reader, scale));
        }
        return values;
    }
}
