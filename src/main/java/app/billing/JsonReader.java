/*
 * Converts a JSON string into a flat list of token types and values with android.util.JsonReader,
 * then serves reads from that list by moving a single index. The constructor walks exactly one
 * top-level value, tracking nesting depth so inner arrays and objects are consumed whole, and then
 * appends an end marker. Reading methods advance position through expect or by taking a value,
 * while peekAt inspects tokens without moving.
 */
package app.billing;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads JSON text token by token. peek() gives the token as a number: 1 begin array, 2 end array,
 * 3 begin object, 4 end object, 5 name, 6 string, 7 number, 8 boolean, 9 null, 10 end of
 * document. The whole text is read up front, so peekAt can look further ahead.
 */
public class JsonReader {
    /**
     * Each constant equals android.util.JsonToken's ordinal plus one, which the constructor relies
     * on when it maps tokens.
     */
    public static final int BEGIN_ARRAY = 1;
    public static final int END_ARRAY = 2;
    public static final int BEGIN_OBJECT = 3;
    public static final int END_OBJECT = 4;
    public static final int NAME = 5;
    public static final int STRING = 6;
    public static final int NUMBER = 7;
    public static final int BOOLEAN = 8;
    public static final int NULL = 9;
    public static final int END_DOCUMENT = 10;

    /**
     * Parallel lists: entry i of values holds the text of token i. It is null for brackets, JSON
     * null and the final marker.
     */
    private final ArrayList<Integer> types = new ArrayList<>();
    private final ArrayList<String> values = new ArrayList<>();
    /**
     * Index of the next unread token in both lists. It only ever moves forward.
     */
    private int position;

    public JsonReader(String json) {
        try (android.util.JsonReader reader = new android.util.JsonReader(new StringReader(json))) {
            // Lenient mode also accepts input that strict JSON rejects, such as unquoted names.
            reader.setLenient(true);
            // Counts open arrays and objects. Example: [1,[2]] takes depth 1, 1, 2, 2, 1, 0 and
            // stops, and text after that first value is never read.
            int depth = 0;
            // do-while, so a lone scalar such as 7 is read once at depth 0 and ends the loop.
            do {
                android.util.JsonToken token = reader.peek();
                int type = token.ordinal() + 1;
                String value = null;
                switch (type) {
                    case BEGIN_ARRAY: reader.beginArray(); depth++; break;
                    case END_ARRAY: reader.endArray(); depth--; break;
                    case BEGIN_OBJECT: reader.beginObject(); depth++; break;
                    case END_OBJECT: reader.endObject(); depth--; break;
                    case NAME: value = reader.nextName(); break;
                    case BOOLEAN: value = String.valueOf(reader.nextBoolean()); break;
                    case NULL: reader.nextNull(); break;
                    // STRING and NUMBER both land here. nextString returns a number's literal
                    // text, so 1.50 keeps its digits until nextDouble parses it.
                    default: value = reader.nextString(); break;
                }
                types.add(type);
                values.add(value);
            } while (depth > 0);
        } catch (IOException e) {
            // Malformed input or a read failure surfaces as IllegalArgumentException, with the
            // IOException as its cause.
            throw new IllegalArgumentException(e);
        }
        // The terminal marker makes peek return END_DOCUMENT after the last token.
        types.add(END_DOCUMENT);
        values.add(null);
    }

    public int peek() {
        return peekAt(0);
    }

    /**
     * Indexes beyond the list also read as END_DOCUMENT, so looking ahead past the end never
     * throws.
     */
    public int peekAt(int offset) {
        int index = position + offset;
        return index < types.size() ? types.get(index) : END_DOCUMENT;
    }

    /**
     * False at a closing bracket or at the end, which stops element loops such as the one in
     * nextFirstDouble.
     */
    public boolean hasNext() {
        int type = peek();
        return type != END_ARRAY && type != END_OBJECT && type != END_DOCUMENT;
    }

    public void beginArray() {
        expect(BEGIN_ARRAY);
    }

    public void endArray() {
        expect(END_ARRAY);
    }

    /**
     * Quoted text is accepted too: "2.5" gives 2.5. Non-numeric text throws NumberFormatException
     * after position has already moved past it.
     */
    public double nextDouble() {
        int type = peek();
        if (type != NUMBER && type != STRING) {
            throw new IllegalStateException("Expected a number but was token " + type);
        }
        return Double.parseDouble(values.get(position++));
    }

    /** A number, or the first number of an array whose other numbers are skipped. */
    public double nextFirstDouble() {
        // Example: [3,4,5] returns 3 and consumes everything through the closing bracket, while 8
        // returns 8.
        if (peek() != BEGIN_ARRAY) {
            return nextDouble();
        }
        beginArray();
        double value = nextDouble();
        // Every remaining element must be numeric. A nested array or object stops here with
        // IllegalStateException.
        while (hasNext()) {
            nextDouble();
        }
        endArray();
        return value;
    }

    /**
     * Throws without advancing, leaving position on the unexpected token.
     */
    private void expect(int type) {
        if (peek() != type) {
            throw new IllegalStateException("Expected token " + type + " but was " + peek());
        }
        position++;
    }
}
