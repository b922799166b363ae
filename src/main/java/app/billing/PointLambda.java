/*
 * Zero-argument callback that runs the captured weather point's raw value through
 * WeatherValues.convert on each invocation.
 */
package app.billing;

import bitpit.launcher.backend.model.common.CurrentWeatherDataPoint;

public final class PointLambda extends BaseLambda implements Invokable {
    public final CurrentWeatherDataPoint point;

    public PointLambda(CurrentWeatherDataPoint point) {
        super(0);
        this.point = point;
    }

    @Override
    public final Object invoke() {
        return WeatherValues.convert(this.point.rawValue);
    }
}
