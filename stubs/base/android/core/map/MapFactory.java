package base.android.core.map;

/**
 * Stand-in for the map view's factory, which is not rebuilt here: only the type GlobalState holds.
 */
public interface MapFactory {
}
