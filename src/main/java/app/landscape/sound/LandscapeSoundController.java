/*
 * Drives the ambient sound for a landscape view. It builds one UniversalSoundContext over the
 * view's sound manager with its own TimerQueue. Wind, bird, dog, misc and cricket controllers all
 * share that context, alongside a quiet looping background sound. resume subscribes to the view's
 * context changes and refreshes every controller at once. Later events refresh only when the
 * landscape or location has changed. dispose unsubscribes and releases the wind controller and the
 * context.
 */
package app.landscape.sound;

import app.lib.gl.landscape.core.base.LandscapeView;
import app.main.core.render.stage.host.LandscapeState;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.event.ObjectEvent;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.time.TimerQueue;

import lib.android.media.sound.NakedLoopSound;

import yo.lib.gl.stage.util.DynamicWindModel;
import yo.lib.mp.model.location.delta.LocationDelta;
import yo.lib.sound.BirdMultiSoundController1;
import yo.lib.sound.CricketSoundController;
import yo.lib.sound.DogMultiSoundController;
import yo.lib.sound.UniversalSoundContext;
import yo.lib.sound.WindSoundController;

public class LandscapeSoundController {
    private LandscapeView landscapeView;
    private UniversalSoundContext soundContext;
    private WindSoundController windSound;
    private BirdMultiSoundController1 birdSound;
    private DogMultiSoundController dogSound;
    private MiscSoundController miscSound;
    private CricketSoundController cricketSound;
    private NakedLoopSound nakedLoop;
    /**
     * A single listener instance is kept so dispose removes the same object that resume added.
     */
    private EventListener<Event> listener = event -> onLandscapeEvent(event);

    public LandscapeSoundController(LandscapeView landscapeView, DynamicWindModel windModel) {
        this.landscapeView = landscapeView;

        SoundManager soundManager = landscapeView.soundManager;
        this.soundContext = new UniversalSoundContext(soundManager, landscapeView);
        soundContext.timerQueue = new TimerQueue();
        windSound = new WindSoundController(soundContext, windModel);
        birdSound = new BirdMultiSoundController1(soundContext);
        dogSound = new DogMultiSoundController(soundContext);
        miscSound = new MiscSoundController(soundContext);
        cricketSound = new CricketSoundController(soundContext);

        // The loop is registered with the shared context, so it follows that context's play state
        // and is disposed with it.
        nakedLoop = new NakedLoopSound(soundManager, "yolib/naked_loop_2.ogg");
        nakedLoop.channel = 5;
        soundContext.add(nakedLoop);
    }

    private void onLandscapeEvent(Event event) {
        // The event is assumed to be an ObjectEvent carrying a LandscapeState, and any other
        // payload throws ClassCastException.
        LandscapeState state = (LandscapeState)((ObjectEvent) event).data;
        LocationDelta delta = state.locationDelta;
        // The location delta may be null. In that case only the all and landscapeChanged flags can
        // trigger a refresh.
        if (state.all || state.landscapeChanged || (delta != null && delta.changed)) updateSounds();
    }
     private void updateSounds() {
        // Landscape context is read first so that every controller updates from the same fresh
        // state.
        soundContext.readLandscapeContext();
        windSound.update();
        // The background loop is reset on every refresh to play centered at a fixed volume of
        // 0.04.
        nakedLoop.setPlaying(true);
        nakedLoop.setPan(0);
        nakedLoop.setVolume(0.04f);
        birdSound.update();
        dogSound.update();
        miscSound.update();
        cricketSound.update();
     }

    /**
     * Sets windSound and soundContext to null, so setPlay and a later resume must not be called
     * after this.
     */
    public void dispose() {
        landscapeView.onContextChange.remove(listener);
        windSound.dispose();
        windSound = null;
        soundContext.dispose();
        soundContext = null;
    }

    public void setPlay(boolean value) {
        soundContext.setPlay(value);
    }

    /**
     * Refreshes immediately instead of waiting for the next context event.
     */
    public void resume() {
        landscapeView.onContextChange.add(listener);
        updateSounds();
    }
}
