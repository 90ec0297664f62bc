/*
 * Builds the startup work as one composite task: localization loading, the app's location and
 * landscape startup tasks, then reading options.
 */
package app.license;

import rs.lib.mp.TaskHandle;
import rs.lib.mp.locale.Localizer;
import rs.lib.mp.task.CompositeTask;

public final class PreloadTasksKt {
    public static final TaskHandle createStartupTasks() {
        CompositeTask children = new CompositeTask();
        children.add(Localizer.INSTANCE.createLoadTask());
        AppState appState = AppState.INSTANCE;
        children.add(appState.getStartupTasks());
        // getOptions() throws if AppState.options has not been assigned before this runs.
        children.add(appState.getOptions().createReadTask());
        return new TaskHandle(children);
    }
}
