/*
 * A no-argument function that builds a new GeoHelper on each invoke. Its shared INSTANCE is passed
 * to lazy() in WeatherSettingsUtil, so the helper is only created on first use.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import rs.lib.mp.geo.GeoHelper;

final class GeoHelperFactory extends Lambda<GeoHelper> implements Function0<GeoHelper> {
    public static final GeoHelperFactory INSTANCE = new GeoHelperFactory();

    @Override
    public final GeoHelper invoke() {
        return new GeoHelper();
    }

    GeoHelperFactory() {
        super(0);
    }

}
