/*
 * Holds the state shared by every landscape of one host and tells listeners when it changes. Each
 * setter except setPlay stores its value and, only when the value differs, goes through changed.
 * changed dispatches onChange as a DeltaEvent and then onContextChange as an ObjectEvent; both are
 * typed with the setting's name and carry the same LandscapeState. Playing only switches the
 * timer, and dispose only marks the host and stops the timer.
 */
package app.lib.gl.landscape.core.context;

import app.lib.gl.model.weather.WeatherState;
import app.main.core.render.stage.host.LandscapeState;
import rs.lib.mp.event.DeltaEvent;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.ObjectEvent;
import rs.lib.mp.event.Signal;
import rs.lib.mp.font.FontStyle;
import rs.lib.mp.gl.Renderer;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.time.Timer;
import yo.lib.mp.model.location.delta.LocationDelta;

/**
 * What every landscape of one host shares: the renderer (its render surface), the timer that
 * runs while playing, the stage model, preview mode, season and the display settings (wallpaper,
 * magic parallax, x offset, top inset, parallax), the sound manager, the weather and day or night.
 * A setting that changes dispatches onChange (a DeltaEvent with the setting's name as the event
 * type) and onContextChange (an ObjectEvent whose data is the LandscapeState: all for a season
 * change, a changed location delta for the weather or day and night).
 */
public final class LandscapeHost2 {
    /**
     * 33 ms between timer ticks, about 30 ticks a second.
     */
    public static final long TICK_DELAY_MS = 33;
    public final Timer timer = new Timer(TICK_DELAY_MS);
    public final StageModel stageModel = new StageModel();
    public final Signal<Event> onChange = new Signal<>();
    public final Signal<Event> onContextChange = new Signal<>();
    public final SoundManager soundManager = new SoundManager();
    private final WeatherState weather = new WeatherState();
    private boolean night;
    public boolean previewMode;
    /**
     * Null until assigned from outside; nothing in this class sets them.
     */
    public FontStyle mediumFontStyle;
    public FontStyle smallFontStyle;
    private final Renderer renderer;
    private boolean play;
    private boolean disposed;
    /**
     * Starts at summer, so setting summer first dispatches nothing.
     */
    private String seasonId = "summer";
    private boolean wallpaper;
    private boolean magicParallax;
    private boolean parallaxEnabled;
    private float xOffset = 0.5f;
    private float topInset;

    public LandscapeHost2(Renderer renderer) {
        this.renderer = renderer;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * The renderer is the surface the landscapes are drawn on.
     */
    public Renderer getRenderSurface() {
        return renderer;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * No guard and no event: each call only sets the flag and enables or disables the timer.
     */
    public void setPlay(boolean play) {
        this.play = play;
        timer.setEnabled(play);
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        // All other state stays as it was; only the timer is stopped.
        timer.setEnabled(false);
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        // equals is called on the new value, so seasonId must not be null.
        if (seasonId.equals(this.seasonId)) return;
        this.seasonId = seasonId;
        LandscapeState state = new LandscapeState();
        // A season change is flagged as touching everything.
        state.all = true;
        changed("season", state);
    }

    public boolean isWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(boolean wallpaper) {
        if (this.wallpaper == wallpaper) return;
        this.wallpaper = wallpaper;
        changed("wallpaper");
    }

    public boolean isMagicParallax() {
        return magicParallax;
    }

    public void setMagicParallax(boolean magicParallax) {
        if (this.magicParallax == magicParallax) return;
        this.magicParallax = magicParallax;
        changed("magicParallax");
    }

    public boolean isParallaxEnabled() {
        return parallaxEnabled;
    }

    public void setParallaxEnabled(boolean parallaxEnabled) {
        if (this.parallaxEnabled == parallaxEnabled) return;
        this.parallaxEnabled = parallaxEnabled;
        changed("parallax");
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        // Plain float equality: any different value, however close, dispatches.
        if (this.xOffset == xOffset) return;
        this.xOffset = xOffset;
        changed("xOffset");
    }

    public float getTopInset() {
        return topInset;
    }

    public void setTopInset(float topInset) {
        if (this.topInset == topInset) return;
        this.topInset = topInset;
        changed("topInset");
    }

    public WeatherState getWeather() {
        return weather;
    }

    /**
     * Call after the weather (its wind) changed.
     */
    public void weatherChanged() {
        // Unlike the setters, this always dispatches, even when nothing in the wind changed.
        locationChanged("weather");
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        if (this.night == night) return;
        this.night = night;
        locationChanged("night");
    }

    private void locationChanged(String name) {
        LandscapeState state = new LandscapeState();
        // The weather and night events carry a fresh location delta instead of the all flag, so
        // listeners can tell them apart from a season change.
        state.locationDelta = new LocationDelta(true);
        changed(name, state);
    }

    private void changed(String name) {
        // Settings without their own scope send an empty state: all false and no location delta.
        changed(name, new LandscapeState());
    }

    private void changed(String name, LandscapeState state) {
        // onChange always hears first. Both events share one state object, so a listener that
        // changes it also changes what the second signal delivers.
        onChange.dispatch(new DeltaEvent(name, state));
        onContextChange.dispatch(new ObjectEvent(name, state));
    }
}
