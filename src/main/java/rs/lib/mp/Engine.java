/*
 * Holds one mutable static, timeScale, which starts at normal speed 1.
 */
package rs.lib.mp;

/**
 * The engine's global settings. timeScale slows the landscape's time: at 2 it runs at half speed.
 */
public final class Engine {
    public static float timeScale = 1f;

    private Engine() {
    }
}
