package yo.weather.ui.mp;

/**
 * The row layouts of WeatherAdapter.
 */
public final class LayoutIds {
    public static final int provider = R.layout.provider_item;
    public static final int station = R.layout.station_item;
    public static final int loading = R.layout.loading_item;
    public static final int error = R.layout.error_item;
    public static final int header = R.layout.header_item;
    public static final int addCustom = R.layout.add_custom_item;
}
