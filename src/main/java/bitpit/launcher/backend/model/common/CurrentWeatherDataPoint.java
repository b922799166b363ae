/*
 * An immutable single reading; passing rawValue to WeatherValues.convert gives degrees Celsius.
 */
package bitpit.launcher.backend.model.common;

/**
 * One current weather reading; rawValue is the temperature as the weather source gives it, in kelvin.
 */
public final class CurrentWeatherDataPoint {
    public final double rawValue;

    public CurrentWeatherDataPoint(double rawValue) {
        this.rawValue = rawValue;
    }
}
