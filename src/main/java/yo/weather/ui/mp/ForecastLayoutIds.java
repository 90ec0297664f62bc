package yo.weather.ui.mp;

public final class ForecastLayoutIds {
    public static final int forecast_weather_settings_activity = R.layout.forecast_weather_settings_activity;
}
