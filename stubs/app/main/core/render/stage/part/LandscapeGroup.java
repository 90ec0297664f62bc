/*
 * Stand-in for the landscape engine's group of scene parts: it keeps its children in order.
 */
package app.main.core.render.stage.part;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class LandscapeGroup extends LandscapePart {
    private final List<LandscapePart> children = new ArrayList<>();

    public LandscapeGroup(String path, String parentPath) {
        super(path, parentPath);
    }

    /**
     * Kotlin's default-arguments constructor: bit 1 of the mask means "parentPath takes its
     * default" (null).
     */
    public LandscapeGroup(String path, String parentPath, int mask, DefaultConstructorMarker marker) {
        this(path, (mask & 2) != 0 ? null : parentPath);
    }

    public final void add(LandscapePart part) {
        part.parent = this;
        children.add(part);
    }

    public final List<LandscapePart> getChildren() {
        return children;
    }

    public final LandscapePart getChild(String path) {
        for (LandscapePart part : children) {
            if (part.path.equals(path)) return part;
        }
        return null;
    }
}
