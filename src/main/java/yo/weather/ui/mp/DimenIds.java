/*
 * Fixed dimension resource ids that HeaderBinder uses for header padding and icon spacing.
 */
package yo.weather.ui.mp;

public final class DimenIds {
    public static final int smallSpacing = 2131165293;
    public static final int cardPadding = 2131165423;
    public static final int largeSpacing = 2131166075;
}
