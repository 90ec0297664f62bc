/*
 * Holds the flag that turns animations off, and a model whose controller broadcasts an update
 * event on the model's onChange.
 */
package app.lib.gl.landscape.core.context;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.Signal;

/**
 * The landscapes' shared model: whether animations are off, and the moment model whose
 * controller update tells the landscapes to refresh from it.
 */
public final class StageModel {
    private final Model model = new Model();
    private boolean animationDisabled;

    public boolean isAnimationDisabled() {
        return animationDisabled;
    }

    public void setAnimationDisabled(boolean animationDisabled) {
        // No event is sent, so readers must check the flag themselves.
        this.animationDisabled = animationDisabled;
    }

    public Model getModel() {
        return model;
    }

    public static final class Model {
        public final Signal<Event> onChange = new Signal<>();
        private final Controller controller = new Controller(this);

        public Controller getController() {
            return controller;
        }
    }

    public static final class Controller {
        private final Model model;

        /**
         * Package-private, so only Model makes the one controller it holds.
         */
        Controller(Model model) {
            this.model = model;
        }

        public void update() {
            // Every call dispatches, whether or not anything changed.
            model.onChange.dispatch(new Event("update"));
        }
    }
}
