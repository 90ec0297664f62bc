/*
 * Keeps the wind speed, with NaN marking that no speed was given.
 */
package app.lib.gl.model.weather.wind;

/**
 * The wind at the landscape: its speed in metres per second, when the weather gives one.
 */
public final class WindState {
    public final Speed speed = new Speed();

    public static final class Speed {
        private float value = Float.NaN;

        public boolean isProvided() {
            // NaN never equals itself, so the check uses isNaN; a new Speed starts as not
            // provided.
            return !Float.isNaN(value);
        }

        public float getValue() {
            return value;
        }

        /**
         * NaN: not provided.
         */
        public void setValue(float value) {
            this.value = value;
        }
    }
}
