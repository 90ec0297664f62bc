/*
 * An immutable value holding a station's four fields, which Location2 saves and reads back under
 * its station/ keys.
 */
package yo.lib.mp.model.location;

/**
 * A weather station a location takes its current weather from: code, name, whether it is a
 * private station, and the provider that serves it.
 */
public final class StationInfo {
    private final String code;
    private final String name;
    private final boolean isPrivate;
    private final String providerId;

    public StationInfo(String code, String name, boolean isPrivate, String providerId) {
        this.code = code;
        this.name = name;
        this.isPrivate = isPrivate;
        this.providerId = providerId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public String toString() {
        // For example, code "A1", name "Park" and provider "p" give "A1 Park (p, private)" when
        // private and "A1 Park (p)" otherwise.
        return code + " " + name + " (" + providerId + (isPrivate ? ", private)" : ")");
    }
}
