/*
 * Holds one fixed integer resource id for a divider height.
 */
package yo.weather.ui.mp;

public final class MiscIds {
    public static final int dividerHeight = 2131034120;
}
