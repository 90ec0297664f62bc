/*
 * Stand-in for the renderer's display list container. It keeps its children in order and hands
 * them its stage; dispose disposes the children after doBeforeChildrenDispose.
 */
package rs.lib.mp.display;

import java.util.ArrayList;
import java.util.List;

public class Container extends DisplayObject {
    private final List<DisplayObject> children = new ArrayList<>();

    public final List<DisplayObject> getChildren() {
        return children;
    }

    public void addChild(DisplayObject child) {
        addChildAt(child, children.size());
    }

    /**
     * A child already here moves to the index counted without it.
     */
    public void addChildAt(DisplayObject child, int index) {
        if (child.parent == this && children.indexOf(child) < index) index--;
        if (child.parent != null) child.parent.removeChild(child);
        children.add(index, child);
        child.parent = this;
        child.setStage(getStage());
    }

    public void removeChild(DisplayObject child) {
        if (!children.remove(child)) return;
        child.parent = null;
        child.setStage(null);
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (DisplayObject child : new ArrayList<>(children)) {
            child.setStage(stage);
        }
    }

    @Override
    public void dispose() {
        if (isDisposed()) return;
        doBeforeChildrenDispose();
        for (DisplayObject child : new ArrayList<>(children)) {
            child.dispose();
        }
        super.dispose();
    }

    protected void doBeforeChildrenDispose() {
    }
}
