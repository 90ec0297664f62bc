/*
 * Requests both font styles once, at construction, with the base sizes scaled by the ui manager's
 * dpi scale.
 */
package app.landscape;

import rs.lib.mp.font.FontStyle;
import rs.lib.mp.ui.Theme;
import rs.lib.mp.ui.UiManager;

/**
 * The landscape ui's theme: its medium and small font styles, taken from the ui manager at the
 * manager's dpi scale.
 */
public final class FontStyleLoader extends Theme {
    public static final String FONT_NAME = "sans-serif";
    public static final float MEDIUM_SIZE = 16f;
    public static final float SMALL_SIZE = 12f;
    public final FontStyle mediumFontStyle;
    public final FontStyle smallFontStyle;

    public FontStyleLoader(UiManager uiManager) {
        super(uiManager);
        // Example: a dpi scale of 2 asks for size 32 for the medium style and 24 for the small
        // one. The fields are final, so a later dpi change is not followed.
        mediumFontStyle = uiManager.requestFontStyle(FONT_NAME, MEDIUM_SIZE * uiManager.getDpiScale());
        smallFontStyle = uiManager.requestFontStyle(FONT_NAME, SMALL_SIZE * uiManager.getDpiScale());
    }
}
