/*
 * Stand-in for the renderer's sub-texture (a region of an atlas), which is not rebuilt here: it
 * keeps its name.
 */
package rs.lib.mp.display;

public class SubTexture {
    public final String name;

    public SubTexture(String name) {
        this.name = name;
    }
}
