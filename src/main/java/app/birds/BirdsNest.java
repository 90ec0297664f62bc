/*
 * Spawns, drives and recycles a population of Bird objects inside a UI container, sharing one
 * SoundPool among them. init() must run first: it builds the Timer whose tick listener calls
 * updateSpawn() and then ticks every bird, and later methods use that timer. doLayout() wipes the
 * population and refills it to maxBirds, while doContentPlay() starts or stops the timer and
 * passes the play state on to each bird. Public fields hold flight and area parameters that the
 * birds and BirdSounds read back from their nest.
 */
package app.birds;

import java.util.ArrayList;

import rs.lib.mp.Clock;
import rs.lib.mp.Engine;
import rs.lib.mp.Logger;
import rs.lib.mp.color.ColorTransformUtil;
import rs.lib.mp.display.MovieClip;
import rs.lib.mp.display.SubTexture;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.sound.SoundPool;
import rs.lib.mp.sound.SoundPoolFactory;
import rs.lib.mp.time.Timer;
import rs.lib.mp.ui.container.ContentContainer;

public final class BirdsNest extends ContentContainer {
    public static final Companion Companion = new Companion();
    private final SubTexture[] subTextures;
    private String birdType;
    public float speedScale;
    private int maxBirds;
    private long minSpawnInterval;
    private long maxSpawnInterval;
    public float flapRate;
    public long birdLifetime;
    public int flockSize;
    public float groundY;
    public float minFlyY;
    public float maxFlyY;
    public float cornerX;
    public float minSpeed;
    public float maxSpeed;
    public float turnRadius;
    public float startX;
    public float areaHeight;
    public float spacing;
    private float sizeScale;
    public float[] colorTransform;
    private SoundPool sounds;
    private ArrayList<Bird> birds = new ArrayList<>();
    private Timer timer;
    /**
     * Advanced on every spawn check and reset on play, so time spent paused never counts toward a
     * spawn.
     */
    private long lastTickTime;
    /**
     * Countdown until the next spawn, in the same units as Clock.now().
     */
    private long nextSpawnTime;
    private final EventListener<Event> timerListener;

    public BirdsNest(SubTexture[] subTextures, SoundManager soundManager) {
        this.subTextures = subTextures;
        birdType = "crow";
        speedScale = 1.0f;
        maxBirds = 20;
        minSpawnInterval = 1000;
        maxSpawnInterval = 1000;
        flapRate = 0.05f;
        birdLifetime = 1500L;
        flockSize = 3;
        groundY = 130;
        minFlyY = 25;
        maxFlyY = 60;
        cornerX = 110;
        minSpeed = 50;
        maxSpeed = 100;
        turnRadius = 30;
        startX = 180;
        areaHeight = 200;
        spacing = 10;
        sizeScale = 10;
        colorTransform = ColorTransformUtil.create();
        this.sounds = SoundPoolFactory.Companion.create(soundManager);
        this.timerListener = new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                BirdsNest.this.updateSpawn();
                int count = birds.size();
                for (int i = 0; i < count; i++) {
                    Bird bird = birds.get(i);
                    bird.tick();
                    // The bird has left the list during its tick, so the next one moved into this index
                    if (bird.isDisposed()) {
                        i--;
                        count--;
                    }
                }
            }
        };
    }

    /**
     * Returns min + floor(random * (max - min)), so with min 1000 and max 3000 a draw of 0.5 gives
     * 2000; with the default equal bounds it is always 1000.
     */
    private final long randomSpawnDelay() {
        return (long) ((float) Math.floor(kotlin.random.Random.Default.nextFloat() * (maxSpawnInterval - minSpawnInterval)) + minSpawnInterval);
    }

    private final void removeAllBirds() {
        int count = birds.size();
        for (int i = 0; i < count; i++) {
            birds.get(i).dispose();
        }
        birds.clear();
    }

    private final void addBird() {
        // Every bird gets a fresh clip over the shared subtextures.
        MovieClip clip = new MovieClip(subTextures);
        clip.name = "bird_" + birds.size() + '1';
        Bird bird = new Bird(this, clip);
        bird.type = birdType;
        String type = bird.type;
        if ("crow".equals(type)) {
            bird.setColor(0);
        } else if ("seagull".equals(type)) {
            bird.setColor(16777214);
        }
        // A new bird takes the nest's current play state, so one added while paused stays paused.
        bird.setPlay(isPlay());
        bird.updateColorTransform();
        // The display object is added and the bird is listed before start() is called.
        addChild(bird.getDisplayObject());
        birds.add(bird);
        bird.start();
    }

    public final float getSizeScale() {
        return this.sizeScale;
    }

    public final void ctvUpdated() {
        int count = birds.size();
        for (int i = 0; i < count; i++) {
            birds.get(i).updateColorTransform();
        }
    }

    public final SoundPool getSounds() {
        return this.sounds;
    }

    @Override
    protected void doBeforeChildrenDispose() {
        removeAllBirds();
        this.timer.onTick.remove(this.timerListener);
        this.timer.stop();
        this.sounds.dispose();
    }

    @Override
    protected void doContentPlay(boolean play) {
        if (play) {
            // Resetting the tick baseline here stops updateSpawn() from counting the paused
            // interval as elapsed.
            this.lastTickTime = Clock.now();
            this.timer.start();
        } else {
            this.timer.stop();
        }
        int count = birds.size();
        for (int i = 0; i < count; i++) {
            birds.get(i).setPlay(play);
        }
    }

    @Override
    protected void doLayout() {
        // Any layout pass discards the current birds and refills the area from scratch up to
        // maxBirds.
        removeAllBirds();
        this.birds = new ArrayList<>();
        this.nextSpawnTime = randomSpawnDelay();
        this.lastTickTime = Clock.now();
        populate();
    }

    public final void init(float width, float height) {
        // With Engine.timeScale 1 this gives 40 ticks per second and a timer period of 1000/40 =
        // 25.
        float ticksPerSecond = 40 / Engine.timeScale;
        this.sizeScale = ticksPerSecond;
        Timer timer = new Timer((long) (1000 / ticksPerSecond));
        this.timer = timer;
        // The timer and its listener are in place before the size check, so dispose() on bad input
        // can still detach and stop them.
        timer.onTick.add(this.timerListener);
        setSize(width, height);
        if (Float.isNaN(width) || Float.isNaN(height)) {
            Logger.error("BirdsNest.Init(), width or height instanceof Float.NaN");
            dispose();
            return;
        }
        // spacing is multiplied by speedScale once for each init() call.
        this.spacing *= this.speedScale;
        this.birds = new ArrayList<>();
        this.nextSpawnTime = randomSpawnDelay();
        this.lastTickTime = Clock.now();
    }

    public final void updateSpawn() {
        // Nothing is spawned and no time is taken off the countdown while the nest is full.
        if (this.birds.size() >= this.maxBirds) {
            return;
        }
        long now = Clock.now();
        long lastTick = this.lastTickTime;
        long elapsed = now - lastTick;
        this.lastTickTime = lastTick + elapsed;
        long remaining = this.nextSpawnTime - elapsed;
        this.nextSpawnTime = remaining;
        // Strictly below zero: with a 1000 countdown and 25 per tick, the 40th tick leaves 0 and
        // the 41st reaches -25 and spawns.
        if (remaining < 0) {
            addBird();
            this.nextSpawnTime = randomSpawnDelay();
        }
    }

    public final void recycleBird(Bird bird) {
        // Only when the list holds more than maxBirds is the bird disposed and dropped; otherwise
        // it is reset and flies again, keeping the count steady.
        if (this.birds.size() > this.maxBirds) {
            bird.dispose();
            int index = this.birds.indexOf(bird);
            if (index != -1) {
                this.birds.remove(index);
                return;
            }
            return;
        }
        bird.reset();
    }

    public final void setBirdType(String type) {
        // Compares references, not contents; a new type only applies to birds added after this
        // call.
        if (this.birdType == type) {
            return;
        }
        this.birdType = type;
    }

    public final void setMaxBirds(int maxBirds) {
        // Only stored; it takes effect at the next spawn check, recycle or populate().
        this.maxBirds = maxBirds;
    }

    public final void populate() {
        // populate() adds maxBirds birds on top of any already present; zero or a negative value
        // adds none.
        int count = this.maxBirds;
        if (count > 0) {
            int i = 0;
            do {
                i++;
                addBird();
            } while (i < count);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
