/*
 * Contract for reading one value at the JsonReader's current token and returning it as Object.
 */
package app.billing;

/**
 * Reads one value from JSON; scale multiplies lengths (1 keeps them as given).
 */
public interface Filter {
    Object parse(JsonReader reader, float scale);
}
