/*
 * Loads one landscape as a composite task with two steps. First the repository's shared
 * list-loading task runs. Then a step checks the id against the loaded list, builds the landscape
 * through LandscapeLoadTaskFactory, attaches a LandscapeInfo and initializes it against the host
 * context. The field is set only after all of this succeeds, and getLandscape builds its fallback
 * on demand.
 */
package yo.lib.gl.stage.landscape;

import app.license.AppState;
import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.lib.gl.landscape.core.types.empty.EmptyLandscape;
import rs.lib.mp.task.CompositeTask;
import rs.lib.mp.task.Task;
import yo.lib.mp.gl.landscape.model.LandscapeInfo;
import yo.lib.mp.gl.landscape.model.LandscapeRepository;

/**
 * Waits for the landscapes list, then builds and initializes the landscape of the id. An id the
 * list does not hold, or one with no landscape class, fails the task; a failed task's landscape
 * is an empty one.
 */
public final class LandscapeLoadTask extends CompositeTask {
    private final LandscapeHost2 context;
    private final String landscapeId;
    private LandscapeBase landscape;

    public LandscapeLoadTask(LandscapeHost2 context, String landscapeId) {
        this.context = context;
        this.landscapeId = landscapeId;
        setName("LandscapeLoadTask, landscapeId=" + landscapeId);
    }

    @Override
    protected void doInit() {
        LandscapeRepository repository = AppState.landscapeRepository;
        // This is added first so the id check below sees a filled list; getIds stays empty until
        // this task has run.
        add(repository.requestLoadTask());
        add(new Task() {
            @Override
            protected void doRun() {
                if (!repository.getIds().contains(landscapeId)) {
                    throw new IllegalArgumentException("unknown landscape id: " + landscapeId);
                }
                LandscapeBase landscape = LandscapeLoadTaskFactory.createLandscape(landscapeId);
                if (landscape == null) {
                    throw new IllegalStateException("no landscape for id: " + landscapeId);
                }
                landscape.setInfo(new LandscapeInfo(landscapeId));
                landscape.init(context);
                // This is stored last, so an exception from init leaves the field null.
                LandscapeLoadTask.this.landscape = landscape;
            }
        });
    }

    public String getLandscapeId() {
        return landscapeId;
    }

    public LandscapeBase getLandscape() {
        // The fallback is built once and kept, so repeated calls return the same empty landscape.
        if (landscape == null) {
            EmptyLandscape empty = new EmptyLandscape();
            empty.init(context);
            landscape = empty;
        }
        return landscape;
    }
}
