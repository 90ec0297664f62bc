/*
 * Groups the weather parts a landscape reads, holding only the wind.
 */
package app.lib.gl.model.weather;

import app.lib.gl.model.weather.wind.WindState;

/**
 * The weather a landscape shows.
 */
public final class WeatherState {
    public final WindState wind = new WindState();
}
