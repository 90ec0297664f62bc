/*
 * Runs the app's startup task handle and checks what it leaves in AppState: English as the
 * language, London as the selected location and the garden landscape registered. It also checks
 * CompositeTask's rules with small tasks. Children run in order, the first failing child stops the
 * rest and becomes the composite's error, and an asynchronous child keeps the composite unfinished
 * until its done is called.
 */
package app.license;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.mp.TaskHandle;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.task.CompositeTask;
import rs.lib.mp.task.Task;
import yo.lib.mp.model.location.LocationInfos;
import yo.lib.mp.model.location.LocationManager;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    @Test
    public void handleFinishesWithEveryChildsWork() {
        TaskHandle handle = PreloadTasksKt.createStartupTasks();
        boolean[] called = {false};
        handle.onFinish(e -> called[0] = true);
        handle.start();
        // The whole startup list completes inside start here, so the handle is finished and the
        // callback has already run.
        assertTrue(handle.isFinished());
        assertTrue(handle.getTask().isSuccess());
        assertTrue(called[0]);
        assertEquals("en", Localizer.getLanguage());
        LocationManager locations = AppState.INSTANCE.getLocationRepository();
        // The selected id goes through resolveId before the location info lookup.
        assertEquals("London", LocationInfos.get(locations.resolveId(locations.getSelectedId())).getName());
        assertTrue(AppState.landscapeRepository.getIds().contains("garden"));
        // After the run, the shared startup tasks report that they can no longer be cancelled.
        assertFalse(AppState.INSTANCE.getStartupTasks().isCancellable());

        // A second screen's handle waits for the same startup list, already done.
        TaskHandle second = PreloadTasksKt.createStartupTasks();
        second.start();
        assertTrue(second.getTask().isSuccess());
    }

    @Test
    public void compositeRunsInOrderAndFailsWithAChild() {
        StringBuilder order = new StringBuilder();
        CompositeTask composite = new CompositeTask();
        composite.add(task(order, "a", false));
        composite.add(task(order, "b", true));
        composite.add(task(order, "c", false));
        composite.start();
        // c never runs: b's exception stops the composite, and that exception becomes its error.
        assertEquals("ab", order.toString());
        assertTrue(composite.isFinished());
        assertFalse(composite.isSuccess());
        assertEquals("b failed", composite.getError().getMessage());
    }

    @Test
    public void waitsForAnAsynchronousChild() {
        // doStart does nothing, so the child stays running until done is called from outside.
        Task child = new Task() {
            @Override
            protected void doStart() {
            }
        };
        CompositeTask composite = new CompositeTask();
        composite.add(child);
        composite.start();
        assertFalse(composite.isFinished());
        child.done();
        assertTrue(composite.isSuccess());
    }

    /**
     * Builds a synchronous task that records its name, then throws when fail is set. That
     * exception is what the composite reports as its error.
     */
    private static Task task(StringBuilder order, String name, boolean fail) {
        return new Task() {
            @Override
            protected void doRun() {
                order.append(name);
                if (fail) throw new IllegalStateException(name + " failed");
            }
        };
    }
}
