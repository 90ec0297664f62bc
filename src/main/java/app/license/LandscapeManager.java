/*
 * Abstract lookup of a landscape's path and title by id.
 */
package app.license;

public abstract class LandscapeManager {
    public abstract String getLandscapePath(String id);
    public abstract String getLandscapeTitle(String id);
}
