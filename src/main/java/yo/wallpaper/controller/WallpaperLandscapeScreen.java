package yo.wallpaper.controller;

import yo.wallpaper.Wallpaper;

/**
 * The bare screen: the landscape over the whole stage, no inspector or bars.
 */
public final class WallpaperLandscapeScreen extends WallpaperScreen {
    public WallpaperLandscapeScreen(Wallpaper.WallpaperEngine engine) {
        super(engine);
    }

    @Override
    protected void doLayout() {
        landscapeController.landscapeHost.setSize(getWidth(), getHeight());
        host.renderer.requestRender();
    }
}
