/*
 * Stand-in for the renderer's ui theme: the ui manager it belongs to.
 */
package rs.lib.mp.ui;

public class Theme {
    public final UiManager uiManager;

    public Theme(UiManager uiManager) {
        this.uiManager = uiManager;
    }
}
