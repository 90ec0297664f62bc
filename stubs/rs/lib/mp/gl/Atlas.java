/*
 * Stand-in for a texture atlas: the record of an atlas file by path, and its release.
 */
package rs.lib.mp.gl;

public class Atlas {
    public final String path;
    private boolean released;

    public Atlas(String path) {
        this.path = path;
    }

    public final boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
