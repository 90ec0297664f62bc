/*
 * Plays three looping ocean sounds from one SoundPool and mixes their volumes from the landscape's
 * current wind speed. The controller looks up each loop's sound id in the name-to-id map, starts
 * all three muted, and passes play and run changes on to them. While it is both running and
 * playing, it listens to the landscape context's onChange signal and recomputes the mix on each
 * change. LoadTask loads the three files into a new pool and, on success, builds the controller
 * and sets it running. Companion gives the download task for the sound pack.
 */
package yo.lib.gl.effects.water.real;

import android.media.SoundPool;

import java.io.File;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import lib.android.audio.SoundController;
import lib.android.audio.SoundPoolLoadTask;
import lib.android.download.DownloadTask;
import lib.android.media.pool.SoundPoolFactory;
import lib.android.media.sound.NakedLoopSound;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.model.weather.wind.WindState;

import rs.lib.mp.RsSystem;
import rs.lib.mp.event.DeltaEvent;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.math.MathUtil;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.task.TaskEvent;

import yo.lib.model.appdata.AppdataRepository;
import yo.lib.model.repository.YoRepository;

public final class OceanSoundController extends SoundController {
    public static final Companion Companion = new Companion(null);
    private final LandscapeHost2 landscapeContext;
    private final SoundPool pool;
    /**
     * Sound ids by file name, as filled by LoadTask; the constructor needs the keys ocean1.ogg,
     * ocean2.ogg and ocean3.ogg.
     */
    private final Map<String, Integer> map;
    /**
     * Calm-water loop, loudest with no wind; loop2 peaks at middle intensity and loop3 grows with
     * intensity, as set in updateVolume.
     */
    private final NakedLoopSound loop1;
    private final NakedLoopSound loop2;
    private final NakedLoopSound loop3;

    public OceanSoundController(LandscapeHost2 landscapeContext, SoundPool pool, Map<String, Integer> map) {
        // The sound manager comes from the landscape context and must not be null.
        super(requireSoundManager(landscapeContext, pool, map));
        this.landscapeContext = landscapeContext;
        this.pool = pool;
        this.map = map;
        // MapsKt.getValue throws NoSuchElementException when a file name is missing from the map.
        this.loop1 = new NakedLoopSound(getSoundManager(), pool, MapsKt.getValue(map, "ocean1.ogg").intValue());
        this.loop2 = new NakedLoopSound(getSoundManager(), pool, MapsKt.getValue(map, "ocean2.ogg").intValue());
        this.loop3 = new NakedLoopSound(getSoundManager(), pool, MapsKt.getValue(map, "ocean3.ogg").intValue());
        // All loops start muted; only updateVolume gives them a level, once the controller is
        // running and playing.
        this.loop1.setVolume(0.0f);
        this.loop2.setVolume(0.0f);
        this.loop3.setVolume(0.0f);
        // The loops follow the controller's current play state from the start.
        this.loop1.setPlay(isPlay());
        this.loop2.setPlay(isPlay());
        this.loop3.setPlay(isPlay());
    }

    // Checks the arguments before the super constructor runs, as the constructor has to call it first.
    private static SoundManager requireSoundManager(LandscapeHost2 landscapeContext, SoundPool pool, Map<String, Integer> map) {
        Intrinsics.checkNotNullParameter(landscapeContext, "landscapeContext");
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(map, "map");
        SoundManager soundManager = landscapeContext.soundManager;
        if (soundManager == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return soundManager;
    }

    @Override
    public void doDispose() {
        this.loop1.dispose();
        this.loop2.dispose();
        this.loop3.dispose();
        // Stops volume updates from context changes once the loops are gone.
        this.landscapeContext.onChange.remove(new LandscapeContextChangeReference(this));
    }

    @Override
    public void doPlay(boolean play) {
        this.loop1.setPlay(play);
        this.loop2.setPlay(play);
        this.loop3.setPlay(play);
        // The listener is switched before the volume is set; the mix is refreshed only when both
        // flags are true, because the listener then keeps it current.
        updateStageListener();
        if (play && isRun()) {
            updateVolume();
        }
    }

    @Override
    public void doRun(boolean run) {
        this.loop1.setRun(run);
        this.loop2.setRun(run);
        this.loop3.setRun(run);
        // Unlike doPlay, the volume is refreshed here before the listener is updated.
        if (run && isPlay()) {
            updateVolume();
        }
        updateStageListener();
    }

    public final LandscapeHost2 getLandscapeContext() {
        return this.landscapeContext;
    }

    public final Map<String, Integer> getMap() {
        return this.map;
    }

    public final SoundPool getPool() {
        return this.pool;
    }

    /**
     * Called through LandscapeContextChangeReference on every context change; the event's contents
     * are ignored and the whole mix is recomputed.
     */
    public final void onLandscapeContextChange(DeltaEvent event) {
        updateVolume();
    }

    /**
     * Keeps one listener on onChange while the controller is both running and playing, and none
     * otherwise; has() compares by equality, so the early return avoids adding a second copy or
     * removing one that is absent.
     */
    public final void updateStageListener() {
        boolean listen = isRun() && isPlay();
        LandscapeContextChangeReference reference = new LandscapeContextChangeReference(this);
        if (listen == this.landscapeContext.onChange.has(reference)) {
            return;
        }
        if (listen) {
            this.landscapeContext.onChange.add(new LandscapeContextChangeReference(this));
        } else {
            this.landscapeContext.onChange.remove(new LandscapeContextChangeReference(this));
        }
    }

    /**
     * A missing wind speed counts as 0. Intensity is the normalized speed raised to 1.5; midFactor
     * is 1 at intensity 0.5 and 0 at 0 and 1, and calmFactor drops to 0.2 at mid intensity. For
     * example, intensity 0 gives loop1 0.2 times the clamped wave factor, loop2 0 and loop3 0;
     * intensity 0.5 gives loop1 0.02 times that factor, loop2 0.24 and loop3 0.1; intensity 1
     * gives 0, 0 and 1.
     */
    public final void updateVolume() {
        float windSpeed;
        WindState windState = this.landscapeContext.getWeather().wind;
        if (windState.speed.isProvided()) {
            windSpeed = WaterLayer.Companion.normalizeWindSpeed(windState.speed.getValue());
        } else {
            windSpeed = 0.0f;
        }
        float intensity = (float) Math.pow(windSpeed, 1.5d);
        float midFactor = 1.0f - (Math.abs(intensity - 0.5f) * 2.0f);
        float calmFactor = (1.0f - (0.8f * midFactor)) * 1.0f;
        // The wave term is clamped below at 0.5, so it never scales loop1 to less than half its
        // level.
        this.loop1.setVolume((1.0f - intensity) * calmFactor * 0.2f * Math.max(MathUtil.INSTANCE.wave(10.0f * intensity), 0.5f));
        this.loop2.setVolume((midFactor * 1.0f * 0.8f) * 0.3f);
        this.loop3.setVolume(intensity * calmFactor * 1.0f);
    }

    // Bound reference to onLandscapeContextChange, listening as an EventListener; instances with
    // the same controller are equal, so a fresh one finds and removes the listener added earlier.
    private static final class LandscapeContextChangeReference extends FunctionReferenceImpl implements Function1, EventListener<Event> {
        /**
         * Arity 1, bound to the controller as receiver, naming the method and its JVM signature.
         */
        LandscapeContextChangeReference(OceanSoundController controller) {
            super(1, controller, OceanSoundController.class, "onLandscapeContextChange",
                    "onLandscapeContextChange(Lrs/lib/mp/event/DeltaEvent;)V", 0);
        }

        @Override
        public Object invoke(Object event) {
            invoke((DeltaEvent) event);
            return Unit.INSTANCE;
        }

        public final void invoke(DeltaEvent event) {
            ((OceanSoundController) receiver).onLandscapeContextChange(event);
        }

        /**
         * Every event is cast to DeltaEvent before it is passed on.
         */
        @Override
        public void onEvent(Event event) {
            invoke((DeltaEvent) event);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Names the pack ocean_sound_pack with 0, the same name and number that markFileUsage
         * joins into its path.
         */
        public final DownloadTask createDownloadTask() {
            return new DownloadTask("ocean_sound_pack", 0, "http://appdata.example/water", "appdata/water");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Loads the three ocean files into a fresh pool; after a successful finish, getSoundController
     * returns a running controller, otherwise null.
     */
    public static final class LoadTask extends SoundPoolLoadTask {
        private OceanSoundController soundController;
        private final LandscapeHost2 context;

        public LoadTask(LandscapeHost2 context, File dir) {
            // The names array fixes which files are loaded; they must match the keys the
            // controller looks up.
            super(createPool(context, dir), dir, new String[]{"ocean1.ogg", "ocean2.ogg", "ocean3.ogg"});
            this.context = context;
        }

        // Checks the arguments before the pool is created, as the constructor has to call super first.
        private static SoundPool createPool(LandscapeHost2 context, File dir) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(dir, "dir");
            return SoundPoolFactory.Companion.create(3, 3, 0);
        }

        /**
         * The thread check runs first; records use of the downloaded pack's path with the
         * landscape expiration age.
         */
        private final void markFileUsage() {
            RsSystem.getThreadController().checkThread();
            long expiration = AppdataRepository.LANDSCAPE_EXPIRATION_AGE_MS;
            YoRepository.INSTANCE.getAppDataRepository().markFileUsage("water/ocean_sound_pack_0", expiration);
        }

        @Override
        protected void doFinish(TaskEvent event) {
            Intrinsics.checkNotNullParameter(event, "e");
            super.doFinish(event);
            // No controller is built on failure or when no names were loaded, so soundController
            // stays null.
            if (isSuccess() && getNames().length != 0) {
                OceanSoundController oceanSoundController = new OceanSoundController(this.context, getPool(), getMap());
                // Marked running right away; volume and listener wait until play is on as well
                // (see doRun).
                oceanSoundController.setRun(true);
                this.soundController = oceanSoundController;
            }
        }

        @Override
        protected void doStart() {
            // Usage is recorded before loading begins.
            markFileUsage();
            super.doStart();
        }

        public final LandscapeHost2 getContext() {
            return this.context;
        }

        public final OceanSoundController getSoundController() {
            return this.soundController;
        }

        public final void setSoundController(OceanSoundController soundController) {
            this.soundController = soundController;
        }
    }
}
