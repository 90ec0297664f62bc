/*
 * Builds display titles for a location's weather source. Each method uses the formatted station
 * name when the location has station info. Without station info the methods fall back to a
 * provider name or to the localized "Default". getLocationLabel reads its provider id from
 * SettingsStore rather than from the location. An unknown provider id gives an empty string rather
 * than null.
 */
package yo.weather.ui.mp;

import android.text.SpannableStringBuilder;

import app.core.model.settings.weather.SettingsStore;
import core.app.model.host.weather.WeatherProviders;
import app.core.lib.location.station.StationNames;

import rs.lib.mp.locale.Localizer;

import yo.lib.mp.model.location.Location2;
import yo.lib.mp.model.location.StationInfo;

public final class LocationTitleProvider {
    private final Location2 cityInfo;

    public LocationTitleProvider(Location2 cityInfo) {
        this.cityInfo = cityInfo;
    }

    private final String translateOrDefault(String weatherProviderId) {
        String translatedName;

        // A null id means no provider was chosen, so "Default" is shown; a non-null id that has no
        // name becomes "".
        if (weatherProviderId == null) {
            translatedName = Localizer.get("Default");
        }
        else {
            translatedName = WeatherProviders.getProviderName(weatherProviderId);
            if (translatedName == null) {
                translatedName = "";
            }
        }

        return translatedName;
    }

    public final CharSequence getTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The provider id is read up front but is used only when there is no station.
        String weatherProviderId = cityInfo.getProviderId("current");
        StationInfo station = cityInfo.getStationInfo();
        if (station != null) {
            builder.append(StationNames.format(station));
        }
        else {
            builder.append(translateOrDefault(weatherProviderId));
        }
        return builder;
    }

    public final CharSequence getShortTitle() {
        StationInfo station = cityInfo.getStationInfo();
        if (station == null) {
            String orderedWeatherId = cityInfo.getProviderId("current");
            // A missing id falls back to the default "current" provider before the name lookup, so
            // unlike getTitle this never shows "Default"; a null name becomes "".
            String weatherProviderId = WeatherProviders.getRequestProviderName("current", orderedWeatherId != null ? orderedWeatherId : WeatherProviders.getDefaultProviderId("current"));
            return weatherProviderId != null ? weatherProviderId : "";
        }

        return StationNames.format(station);
    }


    public final CharSequence getLocationLabel() {
        // The provider id comes from the global "current" setting, while the station still comes
        // from this location.
        String weatherProviderId = SettingsStore.get("current");
        CharSequence locationName = Localizer.get("Default");
        if (weatherProviderId != null) {
            String providerName = WeatherProviders.getProviderName(weatherProviderId);
            locationName = providerName != null ? providerName : "";
        }
        StationInfo s = cityInfo.getStationInfo();
        CharSequence locationTitle = s != null ? StationNames.format(s) : locationName;
        return locationTitle;
    }

    public final CharSequence getDetailedTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String currentWeatherId = cityInfo.getProviderId("current");
        String forecastWeatherId = cityInfo.getProviderId("forecast");
        // "Default" alone appears only when both ids and the station are all absent; otherwise the
        // result is title / forecast name, e.g. a station with no forecast id gives the station
        // name, then " / Default".
        if (currentWeatherId == null && forecastWeatherId == null && cityInfo.getStationInfo() == null) {
            builder.append(Localizer.get("Default"));
        }
        else {
            builder.append(getTitle());
            builder.append(" / ");
            builder.append(translateOrDefault(forecastWeatherId));
        }

        return builder;
    }
}
