/*
 * Lays out the wallpaper's on-screen parts each pass: inspector, info view, loading view,
 * background strip, landscape host, bottom bar, an optional top bar and a debug status view.
 * doLayout rereads the preferences every time and toggles children to match, so a preference
 * change shows on the next layout. The vertical stacking shares one y cursor, so the info view
 * sits below the inspector when the inspector is visible. The pass ends by updating the platform
 * manager and requesting a render.
 */
package yo.wallpaper.controller;

import app.core.android.DeviceInfo;
import app.lib.gl.landscape.core.base.LandscapeBase;
import app.landscape.BackgroundView;
import rs.lib.mp.Logger;
import rs.lib.mp.color.ColorUtil;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.display.DisplayUtil;
import rs.lib.mp.display.Stage;
import rs.lib.mp.runtime.Platform;
import yo.app.ui.StatusView;
import yo.app.ui.info.InfoView;
import yo.host.options.debug.DebugOptions;
import yo.lib.gl.stage.LandscapeHost;
import yo.lib.gl.ui.inspector.classic.ClassicInspector;
import yo.wallpaper.Wallpaper;
import yo.wallpaper.options.prefs.InspectorPrefs;
import yo.wallpaper.options.prefs.WallpaperPrefs;

public class WallpaperViewController extends WallpaperScreen {

    /**
     * Created in createChildren and dropped in doBeforeChildrenDispose; doLayout does nothing
     * while it is null.
     */
    private InspectorHolder inspectorHolder;

    public WallpaperViewController(Wallpaper.WallpaperEngine engine) {
        super(engine);
    }

    /**
     * Height reserved at the top for the status bar: 0 while attached, -1 when the panel is disabled.
     */
    private int computeTopInset() {
        int height = -1;

        if (WallpaperPrefs.isStatusBarPanelEnabled()) {
            height = WallpaperPrefs.getStatusBarHeight();
            // A stored height of -1 means none is set, so the height is derived from screen
            // density, e.g. density 3.0 gives (int) 2.25 = 2.
            if (height == -1) {
                float density = DeviceInfo.getInstance().getDensity();
                height = (int) (density * 0.75f);
            }
        }

        // Attachment overrides any height found above, including the -1 for a disabled panel.
        if (attached) {
            height = 0;
        }

        return height;
    }

    @Override
    protected void createChildren() {
        inspectorHolder = new InspectorHolder(host.getContext());
    }

    @Override
    protected void doBeforeChildrenDispose() {
        if (inspectorHolder != null) {
            inspectorHolder = null;
        }

        super.doBeforeChildrenDispose();
    }

    @Override
    protected void doLayout() {
        if (inspectorHolder == null) return;

        Stage stage = host.getController().getStage();

        float uiScale = stage.getUiManager().scale;
        // Worked example with uiScale 2: y starts at 180, margin is 20 and spacing is 5, all in
        // stage pixels.
        float y = 90 * uiScale;
        float margin = 10 * uiScale;
        float spacing = 2.5f * uiScale;

        boolean isInspectorVisible = InspectorPrefs.isInspectorVisible();
        ClassicInspector inspector = inspectorHolder.getInspector();
        // The inspector is created lazily the first time it is wanted, added to the overlay, then
        // kept and only shown or hidden on later passes.
        if (isInspectorVisible && inspector == null) {
            inspector = inspectorHolder.createInspector();
            overlay.addChild(inspector);
        }
        if (inspector != null) {
            inspector.setVisible(isInspectorVisible);
        }
        if (isInspectorVisible) {
            inspector.validate();
            // Right-aligned inside the margin and floored to whole pixels, e.g. width 1080, margin
            // 20, inspector 300 gives x = 760.
            inspector.setX((float) Math.floor(getWidth() - margin - inspector.getWidth()));
            inspector.setY((float) Math.floor(y));
            // Advances the shared cursor so the info view below starts under the inspector plus
            // spacing.
            y += inspector.getHeight() + spacing;
        }

        if (this.infoView != null) {
            InfoView view = infoView;
            view.validate();
            float w = view.getWidth();
            // Centred horizontally; the int cast truncates a half-pixel result.
            view.setX((int) (getWidth() / 2 - w / 2));
            view.setY(y);
        }

        if (loadingView.isVisible()) {
            ProgressView progress = loadingView;
            progress.validate();
            progress.setX((float) Math.floor(getWidth() / 2 - progress.getWidth() / 2));
            progress.setY((float) Math.floor(getHeight() / 2 - progress.getHeight() / 2));
        }

        WallpaperController controller = host.getController();

        int stageWidth = stage.getWidth();
        int stageHeight = stage.getHeight();
        // A zero-sized stage stops the pass after the inspector, info and loading views are
        // placed, before the background, landscape host and bars are touched.
        if (stageWidth == 0 || stageHeight == 0) {
            Logger.log("WallpaperViewController.doLayout(), stage.width=" + stageWidth + ", stage.height=" + stageHeight);
            return;
        }

        boolean isBackgroundVisible;
        // The background strip is shown only when enabled and the top bar is off; its height is 82
        // UI units across the full stage width.
        isBackgroundVisible = WallpaperPrefs.isBackgroundEnabled() && !WallpaperPrefs.isTopBarEnabled();
        BackgroundView background = getBackground();
        DisplayUtil.toggleChild(this, background, isBackgroundVisible);
        if (isBackgroundVisible) {
            ColorUtil.setColorTransform(background.requestColorTransform(), 0, 1.0f);
            background.applyColorTransform();
            background.setSize(stageWidth, (int) (82*uiScale));
        }

        LandscapeHost landscapeHost = controller.screen.landscapeController.landscapeHost;
        // The landscape host always fills the whole stage, whatever bars are shown.
        landscapeHost.setSize(stageWidth, stageHeight);
        LandscapeBase landscape = landscapeHost.getLandscape();

        boolean isBottomBarVisible = WallpaperPrefs.isStatusBarPanelEnabled() && !isStatusBarHidden(landscape);
        // Reset each pass so a hidden bottom bar leaves no inset; since isBottomBarVisible already
        // requires the panel preference, computeTopInset never takes its -1 branch here.
        topInset = 0;
        if (isBottomBarVisible) {
            topInset = computeTopInset();
        }
        landscapeHost.getContext().setTopInset(topInset);
        // When not attached, the content is shifted up by the inset.
        setTopOffset(attached ? 0 : -topInset);

        DisplayUtil.toggleChild(panel, bottomBar, isBottomBarVisible);
        if (isBottomBarVisible) {
            bottomBar.setX(0);
            // The bar is placed at the host's bottom edge with a height of topInset, and its clip
            // starts topInset above that edge.
            bottomBar.setY(landscapeHost.getHeight());
            bottomBar.setSize(getWidth(), topInset);
            bottomBar.setClipY(landscapeHost.getHeight() - topInset);
        }

        boolean isTopBarVisible = WallpaperPrefs.isTopBarEnabled() && !attached;
        if (isTopBarVisible) {
            // createTopBar is called on every pass while the top bar is visible.
            DisplayObject topBar = createTopBar();
            topBar.setSize(stageWidth, stageHeight);
            addTopBar(topBar);
        }
        DisplayUtil.toggleChild(panel, topBarContainer, isTopBarVisible);

        boolean isStatusVisible = DebugOptions.isStatusVisible();
        StatusView statusView = this.statusView;
        // The status view is added the first time it is needed and afterwards only hidden, never
        // removed here.
        if (isStatusVisible && statusView.parent == null) {
            addChild(statusView);
        }
        statusView.setVisible(isStatusVisible);
        if (isStatusVisible) {
            statusView.validate();
            statusView.setX(0);
            statusView.setY((int) (stageHeight / 2f));
        }

        Platform.getInstance().getManager().update();

        host.renderer.requestRender();
    }
}
