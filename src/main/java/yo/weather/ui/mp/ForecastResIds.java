/*
 * Holds one fixed integer constant, RES_ID, assigned in a static initializer.
 */
package yo.weather.ui.mp;

public final class ForecastResIds {
    public static final int RES_ID;

    static {
        RES_ID = 2131820558;
    }
}
