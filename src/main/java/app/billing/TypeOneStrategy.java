/*
 * Reads two numbers from a JsonReader and returns them as a scaled PointF.
 */
package app.billing;

import android.graphics.PointF;

/**
 * Reads a point, [x, y] or two bare numbers, and multiplies it by the scale.
 */
public class TypeOneStrategy implements TypeStrategy {
    @Override
    public Object parse(JsonReader reader, float scale) {
        // Peeking tells the layouts apart without consuming input.
        boolean array = reader.peek() == JsonReader.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        if (array) {
            reader.endArray();
        }
        // Both coordinates are scaled: [2, 3] at scale 1.5 gives (3.0, 4.5).
        return new PointF(x * scale, y * scale);
    }
}
