package yo.wallpaper.controller;

import app.landscape.BackgroundView;
import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.types.empty.EmptyLandscape;
import rs.lib.mp.display.Container;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.ui.layout.LayoutContainer;
import yo.app.ui.StatusView;
import yo.app.ui.info.InfoView;
import yo.wallpaper.Wallpaper;

/**
 * The wallpaper's screen on the stage: the panel (landscape host, bottom and top bars, moved by
 * the top offset), above it the overlay (inspector, info view, loading view), the background and
 * the status view, which subclasses place in doLayout.
 */
public abstract class WallpaperScreen extends LayoutContainer {
    public final Wallpaper.WallpaperEngine host;
    public LandscapeController landscapeController;
    public final Container panel = new Container();
    public final Container overlay = new Container();
    public final LayoutContainer bottomBar = new LayoutContainer();
    public final Container topBarContainer = new Container();
    public final ProgressView loadingView = new ProgressView();
    public final StatusView statusView = new StatusView();
    public InfoView infoView;
    private BackgroundView background;
    protected int topInset;
    /**
     * Set when the screen is shown inside an app window, where no system status bar lies over it.
     */
    public boolean attached;

    public WallpaperScreen(Wallpaper.WallpaperEngine host) {
        this.host = host;
        name = "wallpaperScreen";
        panel.name = "panel";
        overlay.name = "overlay";
        bottomBar.name = "bottomBar";
        topBarContainer.name = "topBarContainer";
    }

    public final void init(LandscapeController landscapeController) {
        this.landscapeController = landscapeController;
        panel.addChild(landscapeController.landscapeHost);
        addChild(panel);
        infoView = new InfoView();
        overlay.addChild(infoView);
        overlay.addChild(loadingView);
        addChild(overlay);
        createChildren();
    }

    protected void createChildren() {
    }

    public final BackgroundView getBackground() {
        if (background == null) background = new BackgroundView();
        return background;
    }

    /**
     * While nothing is open (the empty landscape) there is no status bar panel.
     */
    protected boolean isStatusBarHidden(LandscapeBase landscape) {
        return landscape instanceof EmptyLandscape;
    }

    protected final void setTopOffset(float offset) {
        panel.setY(offset);
    }

    protected final DisplayObject createTopBar() {
        LayoutContainer topBar = new LayoutContainer();
        topBar.name = "topBar";
        return topBar;
    }

    /**
     * The new top bar replaces the one shown before.
     */
    protected final void addTopBar(DisplayObject topBar) {
        for (DisplayObject old : new java.util.ArrayList<>(topBarContainer.getChildren())) {
            topBarContainer.removeChild(old);
            old.dispose();
        }
        topBarContainer.addChild(topBar);
    }
}
