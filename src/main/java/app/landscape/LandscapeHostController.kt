/*
 * Binds a landscape to a LandscapeHost on the render stage and keeps its host events, sound,
 * display settings and parallax in step with the app. attach() builds the host and its font theme,
 * subscribes to landscape switches and, if setHostModel ran first, to stage changes. It also posts
 * a deferred subscription to option changes. Each landscape switch moves the host-event listener
 * to the new landscape, rebuilds the sound controller and calls onLandscapeReady(). Settings are
 * read on the calling thread and applied on the host thread, then onSettingsApplied() runs;
 * detach() sets finished and removes every subscription.
 */
package app.landscape

import android.app.Activity
import android.content.Intent
import app.lib.gl.landscape.core.context.LandscapeHost2 as LandscapeContext
import app.lib.gl.landscape.core.base.LandscapeBase as Landscape
import app.core.render.landscape.core.LandscapeHostEvent
import app.landscape.sound.LandscapeSoundController
import yo.lib.gl.stage.util.DynamicWindModel
import yo.host.HostRuntime
import yo.host.landscape.LandscapeHolder
import yo.host.prefs.general.HostPrefs
import yo.lib.gl.stage.LandscapeHost
import yo.lib.model.repository.Options
import yo.host.ui.alarm.AlarmListActivity
import rs.lib.mp.MpRunnable
import rs.lib.mp.event.Event
import rs.lib.mp.event.EventListener
import rs.lib.mp.getMainThreadController
import rs.lib.mp.render.base.StageRenderer
import rs.lib.mp.ContextHolder
import rs.lib.mp.Logger

/**
 * Subclasses supply onSettingsApplied() and onLandscapeReady(), which are called from the host's
 * thread after settings and after each landscape switch.
 */
abstract class LandscapeHostController(private val context: LandscapeContext) {
    lateinit var host: LandscapeHost
    private var landscape: Landscape? = null
    private var attached = false
    /**
     * pause() raises this and resume() lowers it; play restarts only once resume() brings it to
     * zero or below, e.g. pause, pause gives 2, then resume gives 1 (still paused) and a second
     * resume gives 0 (plays).
     */
    private var pauseCount = 0
    private val hostEventListener = HostEventListener()
    private val optionsListener : EventListener<Event> = object : EventListener<Event> {
        override fun onEvent(event: Event?) {
            // An option change delivered after detach() is ignored.
            if (finished) return
            applyDisplaySettings()
        }
    }
    private var landscapeHolder: LandscapeHolder? = null
    private var soundController: LandscapeSoundController? = null
    private val stageListener = object : EventListener<Event> {
        override fun onEvent(event: Event?) {
            // Stage changes may arrive on another thread, so the parallax update is re-posted to
            // the render surface's thread.
            host.context.getRenderSurface().getThreadController().post(object : MpRunnable() {
                override fun run() {
                    updateParallax()
                }
            })
        }
    }

    class HostEventListener : EventListener<Event> {
        override fun onEvent(event: Event?) {
            // Only LandscapeHostEvent payloads are expected; any other event type makes this cast
            // throw ClassCastException.
            var e = event as LandscapeHostEvent
            Logger.log("onLandscapeHostEvent(), e.type=" + e.type)
            val context = ContextHolder.INSTANCE.getContext()
            if (e.type == "openAlarmClock") {
                var intent = Intent(context, AlarmListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Starting an activity from a non-Activity context needs a new task, so NEW_TASK
                // is added only in that case.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Set by detach() and never reset, so a detached controller does not re-enable its listeners.
     */
    protected var finished = false

    private val landscapeSwitchListener = object : EventListener<Event> {
        override fun onEvent(event: Event?) {
            // Unsubscribe from the outgoing landscape first so it stops delivering host events
            // here.
            landscape?.onHostEvent?.remove(hostEventListener)

            // set to newly switched one
            landscape = host.landscape
            landscape?.onHostEvent?.add(hostEventListener)
            // The old sound controller is bound to the previous view, so it is disposed and
            // replaced, and the new one takes over the host's current play state.
            soundController?.dispose()
            soundController = LandscapeSoundController(host.landscape.view, DynamicWindModel().also { it.setContext(context) })
            soundController?.resume()
            soundController?.setPlay(host.isPlay)
            onLandscapeReady()
        }
    }

    open fun attach(landscape: Landscape) {
        attached = true
        // The renderer must be a StageRenderer with a stage; otherwise this throws.
        val stage = (context.renderer as StageRenderer).stage ?: throw IllegalStateException("Required value was null.")
        val uiManager = stage.uiManager
        val fontStyles = FontStyleLoader(uiManager)
        uiManager.setTheme(fontStyles)
        context.mediumFontStyle = fontStyles.mediumFontStyle
        context.smallFontStyle = fontStyles.smallFontStyle
        // host is lateinit, so resume(), pause() and applyParallax() throw if called before
        // attach().
        host = LandscapeHost(context)
        host.landscape = landscape
        host.onLandscapeSwitch.add(landscapeSwitchListener)
        val landscapeHolder = landscapeHolder
        // Parallax is wired only when setHostModel() was called before attach().
        if (landscapeHolder != null) {
            updateParallax()
            landscapeHolder.onStageChange.add(stageListener)
        }
        // The subscription is deferred, so detach can run before it exists; then it is skipped.
        getMainThreadController().post {
            if (finished) return@post
            applyDisplaySettings()
            Options.getRead().onChange.add(optionsListener)
        }
    }

    open fun detach() {
        // Set first so the block posted by attach(), if it has not run yet, returns without
        // subscribing.
        finished = true
        // Host listeners are removed only if attach() ran, because host may still be
        // uninitialised.
        if (attached) {
            host.onLandscapeSwitch.remove(landscapeSwitchListener)
            val landscapeHolder = landscapeHolder
            if (landscapeHolder != null) {
                landscapeHolder.onStageChange.remove(stageListener)
                this.landscapeHolder = null
            }
            // The deferred subscription may never have been made, so it is removed only if
            // present.
            if (Options.getRead().onChange.has(optionsListener)) {
                Options.getRead().onChange.remove(optionsListener)
            }
        }
        landscape?.onHostEvent?.remove(hostEventListener)
        this.landscape = null
        soundController?.dispose()
        soundController = null
    }

    protected abstract fun onSettingsApplied()

    protected abstract fun onLandscapeReady()

    fun getContext(): LandscapeContext {
        return context
    }

    fun resume() {
        // Pending host-thread work is flushed before the pause count changes.
        host.threadController.flush()
        pauseCount--
        if (pauseCount > 0) return
        host.isPlay = true
        soundController?.setPlay(true)
    }

    fun pause() {
        // When resume() ran before pause() the count is negative, e.g. -1, so pause skips stopping
        // play and only returns the count to 0.
        if (pauseCount >= 0) {
            host.isPlay = false
            soundController?.setPlay(false)
        }
        pauseCount++
    }

    private fun applyDisplaySettings() {
        val runtime = HostRuntime.getInstance()
        val settings = runtime.getSettings()
        val wallpaper = HostPrefs.isWallpaper()
        // Magic parallax needs both the user setting and platform availability.
        val magicParallax = settings.getBoolean("photo_landscape_magic_parallax") && HostPrefs.isMagicParallaxAvailable()
        val xOffset = settings.getXOffset()

        host.threadController.post(object : MpRunnable() {
            override fun run() {
                val hostContext = host.context
                hostContext.setWallpaper(wallpaper)
                hostContext.setMagicParallax(magicParallax)
                hostContext.xOffset = xOffset
                onSettingsApplied()
            }
        })
    }

    fun setHostModel(landscapeHolder: LandscapeHolder) {
        this.landscapeHolder = landscapeHolder
    }

    fun applyParallax(xRotation: Float, yRotation: Float) {
        host.landscape.view.run {
            // A view with zero width is not laid out yet, so no rotation is set; a view running
            // its own parallax animation keeps it.
            if (width == 0) return

            if (!isOwnParallaxAnimation) {
                setParallaxRotation(xRotation, yRotation)
            }
        }
    }

    private fun updateParallax() {
        // Requires setHostModel() to have been called; otherwise this throws.
        val landscapeHolder = landscapeHolder ?: throw IllegalStateException("Required value was null.")
        var offset = landscapeHolder.getOffset()
        // With parallax disabled the view is reset to zero rotation even while paused; when
        // enabled but paused, the rotation is left unchanged.
        if (!host.context.isParallaxEnabled()) {
            applyParallax(0f, 0f)
            return
        }

        if (!host.isPlay) return
        applyParallax(offset.x, offset.y)
    }
}
