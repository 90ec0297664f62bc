/*
 * Carries a landscape's request to its host as an event whose type names the request.
 */
package app.core.render.landscape.core;

import rs.lib.mp.event.Event;

/**
 * A request from a landscape to its host, e.g. "openAlarmClock".
 */
public final class LandscapeHostEvent extends Event {
    public static final String OPEN_ALARM_CLOCK = "openAlarmClock";

    public LandscapeHostEvent(String type) {
        super(type);
    }
}
