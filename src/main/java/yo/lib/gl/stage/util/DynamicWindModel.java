/*
 * Holds a scene's wind: the host context its weather comes from, a play flag and a disposed flag
 * that is only ever set. Speed is read from the context's weather on each call and is never
 * cached.
 */
package yo.lib.gl.stage.util;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.model.weather.wind.WindState;

/**
 * The wind of a scene. It runs while its landscape plays; the landscape hands on its play state.
 */
public final class DynamicWindModel {
    private LandscapeHost2 context;
    private boolean play;
    private boolean disposed;

    public LandscapeHost2 getContext() {
        return context;
    }

    public void setContext(LandscapeHost2 context) {
        this.context = context;
    }

    /**
     * The wind's speed in metres per second from the context's weather, 0 when it gives none.
     */
    public float getSpeed() {
        // setContext must have been called first; WindSoundController turns this m/s value into
        // its loop's volume.
        WindState wind = context.getWeather().wind;
        return wind.speed.isProvided() ? wind.speed.getValue() : 0f;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Disposal also stops play, and nothing clears the disposed flag afterwards.
     */
    public void dispose() {
        disposed = true;
        play = false;
    }
}
