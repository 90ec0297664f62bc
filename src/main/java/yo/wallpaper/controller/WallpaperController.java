/*
 * Keeps a wallpaper screen sized to the renderer's stage and tears it down with the engine.
 * createLandscapeController and createWaitScreen fill in the collaborators. attach then needs the
 * landscape controller already set. It picks a screen class from RuntimeFlags.useLandscapeScreen,
 * inserts the screen at the bottom of the stage, sizes it and listens for stage resizes so
 * applySize keeps it matching. detach undoes only the parts that were set up, then disposes the
 * renderer.
 */
package yo.wallpaper.controller;

import app.lib.gl.landscape.core.base.LandscapeBase;
import app.landscape.WaitScreenController;
import base.core.RuntimeFlags;
import rs.lib.mp.display.Stage;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.gl.Renderer;
import yo.wallpaper.Wallpaper;

public final class WallpaperController {
	public final Renderer renderer;
	public final Wallpaper.WallpaperEngine engine;

	/**
	 * Held in a field so detach can remove this exact instance from stage.onResize; a fresh
	 * listener object would not match the one added in attach.
	 */
	private final EventListener<Object> resizeListener = new EventListener<Object>() {
		@Override
		public void onEvent(Object event) {
			onResizeEvent();
		}
	};
	/**
	 * Set at the start of attach; detach relies on it to know whether a screen and the resize
	 * listener exist to be torn down.
	 */
	private boolean attached;
	public LandscapeController landscapeController;
	public WallpaperScreen screen;
	public WaitScreenController waitScreenController;

	public WallpaperController(Wallpaper.WallpaperEngine engine, Renderer renderer) {
		this.engine = engine;
		this.renderer = renderer;
	}

	private void onResizeEvent() {
		this.applySize();
	}

	/**
	 * Resizes the screen to the stage size and applies it.
	 */
	private void applySize() {
		Stage stage = getStage();
		// The stage comes from the renderer; a missing stage fails here with IllegalStateException
		// instead of a later NullPointerException.
		if (stage == null) {
			throw new IllegalStateException("Required value was null.");
		}

		getScreen().setSize(stage.getWidth(), stage.getHeight());
		getScreen().apply();
	}

	/**
	 * Attaches the landscape, creates the screen and adds it to the stage.
	 * 
	 * @param landscape
	 */
	public final void attach(LandscapeBase landscape) {
		this.attached = true;
		// Requires createLandscapeController to have run first, otherwise getLandscapeController
		// returns null and this throws.
		this.getLandscapeController().attach(landscape);

		Stage stage = getStage();
		if (stage == null) {
			throw new IllegalStateException("Required value was null.");
		}
		WallpaperScreen screen;
		if (RuntimeFlags.useLandscapeScreen) {
			screen = new WallpaperLandscapeScreen(engine);
		}
		else {
			screen = new WallpaperViewController(engine);
		}
		setScreen(screen);
		// Index 0 puts the screen beneath every child already on the stage.
		stage.addChildAt(screen, 0);
		screen.init(this.getLandscapeController());
		// Sizes the screen once now, because the resize listener added next fires only on later
		// stage resizes.
		this.applySize();
		stage.onResize.add(this.resizeListener);
	}

	public final void detach() {

		// The landscape controller is detached only once the engine reports it is destroyed.
		if (engine.isDestroyed) {
			this.getLandscapeController().detach();
		}

		// Requires createWaitScreen to have run if the renderer has started, since
		// getWaitScreenController is dereferenced directly.
		if (renderer.isStarted()) {
			this.getWaitScreenController().dispose();
		}

		if (attached) {
			this.getScreen().dispose();
			Stage stage = getStage();
			if (stage == null) {
				throw new IllegalStateException("Required value was null.");
			}
			stage.onResize.remove(this.resizeListener);
		}

		// The renderer goes last because the steps above still read the stage from it.
		renderer.dispose();
	}

	public final LandscapeController getLandscapeController() {
		return this.landscapeController;
	}

	public final WallpaperScreen getScreen() {
		return this.screen;
	}

	public final Stage getStage() {
		return renderer.stage;
	}

	public final WaitScreenController getWaitScreenController() {
		return this.waitScreenController;
	}

	public final void createLandscapeController() {
		this.setLandscapeController(new LandscapeController(this.engine));
	}

	public final void createWaitScreen() {
		this.setWaitScreenController(new WaitScreenController(this.renderer));
		this.getWaitScreenController().title = "Wallpaper";
	}

	public final void setLandscapeController(LandscapeController landscapeController) {
		this.landscapeController = landscapeController;
	}

	public final void setScreen(WallpaperScreen screen) {
		this.screen = screen;
	}

	public final void setWaitScreenController(WaitScreenController waitScreenController) {
		this.waitScreenController = waitScreenController;
	}
}
