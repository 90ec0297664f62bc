/*
 * Stand-in for the landscape engine's view of a landscape, which is not rebuilt here. It keeps
 * what the scenes and the host give it: its land part group, parallax settings and rotation,
 * size, vector scale, its transform and the transform it is asked to animate to. Its context is
 * its landscape's, whose sound manager and context change signal it shows.
 */
package app.lib.gl.landscape.core.base;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.main.core.render.stage.part.LandscapeGroup;
import kotlin.jvm.internal.DefaultConstructorMarker;
import rs.lib.mp.display.Container;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;
import rs.lib.mp.sound.SoundManager;
import yo.lib.mp.gl.landscape.model.LandscapeTransform;

public class LandscapeView extends Container {
    public final LandscapeBase landscape;
    public final LandscapeGroup landPart = new LandscapeGroup("land", null);
    public final SoundManager soundManager;
    public final Signal<Event> onContextChange;
    public LandscapeTransform defaultTransform;
    private LandscapeTransform transform;
    private LandscapeTransform animationTarget;
    private float animationSpeed;
    private int width;
    private int height;
    private float vectorScale = 1f;
    private float landParallaxRadiusX;
    private float landParallaxRadiusY;
    private float parallaxFocalLength;
    private float parallaxDistanceToLand;
    private float parallaxRotationX;
    private float parallaxRotationY;
    private boolean ownParallaxAnimation;

    public LandscapeView(LandscapeBase landscape, String name) {
        this.landscape = landscape;
        this.name = name;
        this.soundManager = landscape.getContext().soundManager;
        this.onContextChange = landscape.getContext().onContextChange;
    }

    public final LandscapeHost2 getContext() {
        return landscape.getContext();
    }

    /**
     * Kotlin's default-arguments constructor: bit 1 of the mask means "name takes its default"
     * ("view").
     */
    public LandscapeView(LandscapeBase landscape, String name, int mask, DefaultConstructorMarker marker) {
        this(landscape, (mask & 2) != 0 ? "view" : name);
    }

    /**
     * The first size makes the default transform, and the view starts at it.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (defaultTransform == null && width > 0 && height > 0) {
            defaultTransform = new LandscapeTransform(0f, 0f, 1f);
            transform = new LandscapeTransform(defaultTransform);
        }
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final boolean isReadyToTransform() {
        return width > 0 && height > 0;
    }

    public final LandscapeTransform getTransform() {
        return transform;
    }

    public final void assignTransform(LandscapeTransform transform) {
        this.transform = new LandscapeTransform(transform);
    }

    public final void animateTransform(LandscapeTransform target, float speed) {
        animationTarget = new LandscapeTransform(target);
        animationSpeed = speed;
    }

    public final LandscapeTransform getAnimationTarget() {
        return animationTarget;
    }

    public final float getVectorScale() {
        return vectorScale;
    }

    public final void setVectorScale(float vectorScale) {
        this.vectorScale = vectorScale;
    }

    public final void setLandParallaxRadiusVector(float x, float y) {
        landParallaxRadiusX = x;
        landParallaxRadiusY = y;
    }

    public final void setParallaxFocalLength(float parallaxFocalLength) {
        this.parallaxFocalLength = parallaxFocalLength;
    }

    public final float getParallaxDistanceToLand() {
        return parallaxDistanceToLand;
    }

    public final void setParallaxDistanceToLand(float parallaxDistanceToLand) {
        this.parallaxDistanceToLand = parallaxDistanceToLand;
    }

    public final boolean isOwnParallaxAnimation() {
        return ownParallaxAnimation;
    }

    public final void setOwnParallaxAnimation(boolean ownParallaxAnimation) {
        this.ownParallaxAnimation = ownParallaxAnimation;
    }

    public final void setParallaxRotation(float x, float y) {
        parallaxRotationX = x;
        parallaxRotationY = y;
    }

    public final float getParallaxRotationX() {
        return parallaxRotationX;
    }

    public final float getParallaxRotationY() {
        return parallaxRotationY;
    }
}
