/*
 * Starts an activity for a result through a hidden child fragment and turns the answer into a
 * Result dispatched on events.
 */
package app.permission.core.platform;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import rs.lib.mp.event.Signal;

/**
 * Launches an intent for a result from a fragment and dispatches the result to events. The result
 * comes back to a small child fragment that launch adds to the host fragment.
 */
public final class ResultController {
    public static final int REQUEST_CODE = 1;
    private static final String RECEIVER_TAG = "ResultController";
    public final Signal<Result> events = new Signal<>();

    public void launch(Fragment fragment, Intent intent) {
        FragmentManager manager = fragment.getChildFragmentManager();
        // A receiver added earlier is reused, so repeated launches share one child fragment.
        Receiver receiver = (Receiver) manager.findFragmentByTag(RECEIVER_TAG);
        if (receiver == null) {
            receiver = new Receiver();
            // commitNow attaches the receiver at once, since a fragment can start an activity only
            // once attached.
            manager.beginTransaction().add(receiver, RECEIVER_TAG).commitNow();
        }
        // Set on every launch, so the latest controller gets the result.
        receiver.controller = this;
        receiver.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final class Result {
        public final boolean success;
        public final Intent intent;

        public Result(boolean success, Intent intent) {
            this.success = success;
            this.intent = intent;
        }
    }

    /**
     * Receives the launched activity's result for its controller.
     */
    public static final class Receiver extends Fragment {
        ResultController controller;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A receiver recreated by the fragment manager has no controller, so its result is
            // dropped.
            if (requestCode != REQUEST_CODE || controller == null) return;
            // Only RESULT_OK counts as success; the data intent may be null.
            controller.events.dispatch(new Result(resultCode == Activity.RESULT_OK, data));
        }
    }
}
