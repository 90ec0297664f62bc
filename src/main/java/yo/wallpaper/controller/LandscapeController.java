package yo.wallpaper.controller;

import app.landscape.LandscapeHostController;
import app.lib.gl.landscape.core.base.LandscapeBase;
import yo.lib.gl.stage.LandscapeHost;
import yo.wallpaper.Wallpaper;

/**
 * The wallpaper's landscape host controller, over the engine's landscape context. When the
 * opened landscape is ready the loading view and the wait screen go.
 */
public final class LandscapeController extends LandscapeHostController {
    private final Wallpaper.WallpaperEngine engine;
    public LandscapeHost landscapeHost;

    public LandscapeController(Wallpaper.WallpaperEngine engine) {
        super(engine.getContext());
        this.engine = engine;
    }

    @Override
    public void attach(LandscapeBase landscape) {
        super.attach(landscape);
        landscapeHost = host;
    }

    @Override
    protected void onSettingsApplied() {
        engine.renderer.requestRender();
    }

    @Override
    protected void onLandscapeReady() {
        WallpaperController controller = engine.getController();
        controller.getWaitScreenController().dispose();
        WallpaperScreen screen = controller.getScreen();
        screen.loadingView.setVisible(false);
        screen.invalidate();
        screen.apply();
    }
}
