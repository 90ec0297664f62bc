/*
 * Fixed color resource ids that HeaderBinder reads for the title text and the icon tint.
 */
package yo.weather.ui.mp;

public final class ColorIds {
    public static final int accentColor = 2131099732;
    public static final int textColor = 2131100029;
}
