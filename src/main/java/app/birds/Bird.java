/*
 * Moves one bird along a two-leg flight and draws it through its movie clip. reset places the bird
 * and aims its velocity at the corner. Each tick then advances the position, turns the bird once
 * near the corner, steps the flap frame, moves the clip and updates the sounds. The nest supplies
 * every range and rate and takes the bird back through recycleBird. start must run before the
 * first tick so that position, speed and velocity are set.
 */
package app.birds;

import kotlin.random.Random;

import rs.lib.mp.Engine;
import rs.lib.mp.color.ColorTransformUtil;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.display.MovieClip;

/**
 * One bird of a nest, shown by its movie clip. It starts at the nest's startX at a height between
 * minFlyY and maxFlyY and a depth (z) inside areaHeight, flies at a speed between the nest's
 * minSpeed and maxSpeed down towards the corner (cornerX on the ground line), turns up and away
 * within turnRadius of it, and goes back to the nest (recycleBird) once it leaves the nest's area
 * or has lived birdLifetime ticks. Its wings flap at the nest's flapRate, and its BirdSounds calls
 * now and then.
 */
public final class Bird {
    public String type;
    private final BirdsNest nest;
    private final MovieClip clip;
    private final BirdSounds sounds;
    /**
     * The same Vec3 is kept for the bird's whole life and moved in place, so getPosition hands out
     * this live object.
     */
    private final Vec3 position = new Vec3(0f, 0f, 0f);
    private Vec3 velocity = new Vec3(0f, 0f, 0f);
    private float speed;
    private boolean turned;
    private long age;
    private float flapPhase;
    private int color;
    private boolean disposed;

    public Bird(BirdsNest nest, MovieClip clip) {
        this.nest = nest;
        this.clip = clip;
        this.sounds = new BirdSounds(this);
    }

    public final BirdsNest getNest() {
        return nest;
    }

    public final Vec3 getPosition() {
        return position;
    }

    public final DisplayObject getDisplayObject() {
        return clip;
    }

    /**
     * Only stores the colour; the clip shows it after the next updateColorTransform.
     */
    public final void setColor(int color) {
        this.color = color;
    }

    public final void setPlay(boolean play) {
        clip.setPlay(play);
    }

    /**
     * The bird's colour under the nest's colour transform.
     */
    public final void updateColorTransform() {
        // The result is computed once into the clip, so a later change to the nest's transform
        // also needs this call again.
        clip.colorTransform = ColorTransformUtil.concat(ColorTransformUtil.fill(color), nest.colorTransform);
    }

    public final void start() {
        reset();
        sounds.reset();
    }

    /**
     * Back at the start with a new height, depth and speed.
     */
    public final void reset() {
        Random random = Random.Default;
        position.setX(nest.startX);
        position.setY(nest.minFlyY + random.nextFloat() * (nest.maxFlyY - nest.minFlyY));
        position.setZ(random.nextFloat() * nest.areaHeight);
        // Example: minSpeed 100, maxSpeed 200, a random 0.5 and speedScale 1 give a speed of 150.
        speed = (nest.minSpeed + random.nextFloat() * (nest.maxSpeed - nest.minSpeed)) * nest.speedScale;
        // The target has the bird's own z, so the first leg never changes depth. normalize then
        // scale leave a vector of length speed that points at the corner.
        velocity = new Vec3(nest.cornerX, nest.groundY, position.getZ()).subtract(position);
        velocity.normalize();
        velocity.scale(speed);
        turned = false;
        age = 0;
        updateView();
    }

    public final void tick() {
        // The nest ticks getSizeScale() times a second of real time, timeScale times slower in
        // landscape time.
        float seconds = 1f / (nest.getSizeScale() * Engine.timeScale);
        // scale works in place, as reset relies on, so the step is scaled on a copy and velocity
        // keeps its full speed.
        Vec3 step = velocity.copy();
        step.scale(seconds);
        position.add(step);
        if (!turned && Math.abs(position.getX() - nest.cornerX) <= nest.turnRadius) {
            turned = true;
            // 0.7071 is about one over the square root of 2, so both new components are speed
            // times 0.7071 and the vector's length stays speed. The sign keeps the horizontal
            // direction, and z motion stops.
            float away = Math.signum(velocity.getX()) * speed * 0.7071f;
            velocity = new Vec3(away, -speed * 0.7071f, 0f);
        }
        // Example: flapRate 0.1 and an 8-frame clip give phases 0.1, 0.2, and so on, and frames 0,
        // 1, and so on. The cast truncates, so the frame index stays below getTotalFrames.
        flapPhase = (flapPhase + nest.flapRate) % 1f;
        clip.gotoAndStop((int) (flapPhase * clip.getTotalFrames()));
        updateView();
        sounds.update((long) (1000 / nest.getSizeScale()));
        age++;
        float x = position.getX();
        float y = position.getY();
        // age counts ticks since reset, so with birdLifetime 100 the bird is recycled on its 101st
        // tick unless it leaves the box from 0 to width and 0 to height first.
        if (age > nest.birdLifetime || x < 0 || x > nest.getWidth() || y < 0 || y > nest.getHeight()) {
            nest.recycleBird(this);
        }
    }

    private void updateView() {
        clip.x = position.getX();
        clip.y = position.getY();
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public final void dispose() {
        disposed = true;
        sounds.release();
        if (clip.parent != null) clip.parent.removeChild(clip);
        clip.dispose();
    }
}
