/*
 * Stand-in for the renderer's ui manager: it makes and keeps font styles by name and size, and
 * keeps the theme it is given.
 */
package rs.lib.mp.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import rs.lib.mp.font.FontStyle;

public class UiManager {
    public final float scale;
    private final Map<String, FontStyle> fontStyles = new LinkedHashMap<>();
    private Theme theme;

    public UiManager(float dpiScale) {
        this.scale = dpiScale;
    }

    public final float getDpiScale() {
        return scale;
    }

    public final FontStyle requestFontStyle(String fontName, float size) {
        String key = fontName + "/" + size;
        FontStyle style = fontStyles.get(key);
        if (style == null) {
            style = new FontStyle(fontName, size);
            fontStyles.put(key, style);
        }
        return style;
    }

    public final void setTheme(Theme theme) {
        this.theme = theme;
    }
}
