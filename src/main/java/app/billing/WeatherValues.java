/*
 * Subtracts 273.15, so 300 K becomes 26.85 °C.
 */
package app.billing;

public final class WeatherValues {
    /** Converts a raw temperature in kelvin to degrees Celsius. */
    public static double convert(double kelvin) {
        return kelvin - 273.15;
    }
}
