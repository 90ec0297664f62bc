/*
 * Abstract source for whether random landscapes are on and which landscape is picked.
 */
package app.license;

public abstract class RandomLandscapeController {
    public abstract boolean isRandomEnabled();
    public abstract String getLandscapeId();
    public abstract String getLandscapeName();
}
