/*
 * Stand-in for the renderer's font style: a font name and a size in pixels.
 */
package rs.lib.mp.font;

public final class FontStyle {
    public final String fontName;
    public final float size;

    public FontStyle(String fontName, float size) {
        this.fontName = fontName;
        this.size = size;
    }
}
