/*
 * Opens a landscape by id in a LandscapeHost as a composite task. On init it builds a load task
 * through LandscapeLoadTaskFactory, hooks its own finish callback to it and adds it as a child.
 * When the child finishes without being cancelled, the loaded landscape is installed in the host,
 * preview mode is set on the shared context, and the stage model's controller is updated. A
 * cancelled child leaves the host as it was.
 */
package yo.lib.gl.stage;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import rs.lib.mp.ErrorReporter;
import rs.lib.mp.task.CompositeTask;
import rs.lib.mp.task.Task;
import rs.lib.mp.task.TaskEvent;

import app.lib.gl.landscape.core.context.LandscapeHost2;

import yo.lib.gl.stage.landscape.LandscapeLoadTask;
import yo.lib.gl.stage.landscape.LandscapeLoadTaskFactory;

public final class OpenLandscapeTask extends CompositeTask {
    /**
     * Read when the load finishes; preview mode is set only if this is true and the load
     * succeeded.
     */
    public boolean isPreview;
    private LandscapeLoadTask landscapeLoadTask;
    private final LandscapeHost landscapeHost;
    private final String landscapeId;
    private final Task.FinishCallback onLoadFinish;

    public OpenLandscapeTask(LandscapeHost landscapeHost, String landscapeId) {
        super();
        Intrinsics.checkNotNullParameter(landscapeHost, "landscapeHost");
        Intrinsics.checkNotNullParameter(landscapeId, "landscapeId");
        this.landscapeHost = landscapeHost;
        this.landscapeId = landscapeId;
        // Ids containing "#" are rejected, and the id is recorded for the error report first.
        if (StringsKt.contains(landscapeId, "#", false)) {
            ErrorReporter.Companion.setParam("landscapeId", landscapeId);
            throw new IllegalArgumentException("unexpected landscape id");
        }
        setName(Intrinsics.stringPlus("OpenLandscapeTask, landscapeId=", landscapeId));
        this.onLoadFinish = new Task.FinishCallback() {
            @Override
            public void onFinish(TaskEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                LandscapeLoadTask task = OpenLandscapeTask.this.landscapeLoadTask;
                // Finishing without a load task is reported, not thrown.
                if (task == null) {
                    ErrorReporter.Companion.setParam("landscapeId", OpenLandscapeTask.this.getLandscapeId());
                    ErrorReporter.Companion.report(new IllegalStateException("landscapeLoadTask is null"));
                } else if (task.isCancelled()) {
                    OpenLandscapeTask.this.landscapeLoadTask = null;
                } else {
                    LandscapeHost2 context = OpenLandscapeTask.this.landscapeHost.getContext();
                    context.previewMode = OpenLandscapeTask.this.isPreview && task.isSuccess();
                    // Installed whenever the load was not cancelled, even after a failed load,
                    // using whatever landscape the task holds.
                    OpenLandscapeTask.this.landscapeHost.setLandscape(task.getLandscape());
                    OpenLandscapeTask.this.landscapeLoadTask = null;
                    // The model controller is updated only after the new landscape is in place.
                    context.stageModel.getModel().getController().update();
                }
            }
        };
    }

    @Override
    protected void doInit() {
        LandscapeLoadTask task = LandscapeLoadTaskFactory.build(this.landscapeHost.getContext(), this.landscapeId);
        this.landscapeLoadTask = task;
        // The callback is attached before the task is added as a child.
        task.onFinishCallback = this.onLoadFinish;
        add(task);
    }

    public final String getLandscapeId() {
        return this.landscapeId;
    }
}
