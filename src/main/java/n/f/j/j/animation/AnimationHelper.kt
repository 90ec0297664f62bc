/*
 * Runs show and hide animations on a single view held through a weak reference and reports their
 * completion through endSignal, and fade-in start through startSignal. Collapse shrinks the layout
 * height to zero with a ValueAnimator, then marks the view GONE and restores the original height
 * in its layout params. Expand reads that stored height and slides the view down from above by
 * that amount. The fades share an animating flag that their callbacks check before changing
 * visibility or dispatching. A static fade-out helper works on any view without signals.
 */
package n.f.j.j.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import app.common.core.R
import rs.lib.mp.Logger
import rs.lib.mp.event.Signal
import java.lang.ref.WeakReference

/**
 * Creates view animated collapse, expand, fade in and fade out.
 * To react to animation completion view is told to listen [endSignal].
 */
class AnimationHelper(view: View) {

    /**
     * Duration in milliseconds for expand only; collapse uses a fixed 200 ms.
     */
    private var expandDuration: Long = 300
    /**
     * Weak, so the helper does not keep a detached view alive; every animation method returns
     * silently once the view is collected.
     */
    private val viewRef: WeakReference<View?> = WeakReference(view)
    /**
     * Set true when a fade starts and checked by the fade callbacks; no shown code resets it to
     * false.
     */
    private var animating = false
    @JvmField
    val endSignal = Signal<Any>()
    @JvmField
    val startSignal = Signal<Any>()
    /**
     * Fixed 200 ms for fadeIn and fadeOut; fadeOutAndHide uses its own 500 ms.
     */
    private var fadeDuration: Long = 200
    private val listeners = mutableListOf<AnimationHelper>()

    fun collapse() {
        val view = viewRef.get() ?: return
        val height = view.height
        // Animates the real layout height, so surrounding views reflow on each frame.
        val animator = ValueAnimator.ofInt(height, 0)
        animator.addUpdateListener { animation -> applyAnimatedHeight(view, animation) }
        animator.addListener(CollapseEndListener(view, height, this))
        animator.duration = 200
        animator.start()
    }

    fun expand() {
        val view = viewRef.get() ?: return
        expandView(view)
    }

    fun fadeIn() {
        val view = viewRef.get() ?: return
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
        animation.duration = fadeDuration
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                if (!isAnimating()) return
                view.visibility = View.VISIBLE
                startSignal.dispatch(null)
            }

            override fun onAnimationEnd(animation: Animation) {
                endSignal.dispatch(null)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // Hidden until the animation's start callback makes it visible, which avoids a frame at
        // full opacity before the fade begins.
        view.visibility = View.INVISIBLE
        animating = true
        view.startAnimation(animation)
    }

    fun fadeOut() {
        val view = viewRef.get() ?: return
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_out)
        animation.duration = fadeDuration
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Visibility changes and endSignal fire only while the animating flag is set.
                if (!isAnimating()) return
                view.visibility = View.INVISIBLE
                endSignal.dispatch(null)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        animating = true
        view.startAnimation(animation)
    }

    fun isAnimating(): Boolean {
        return animating
    }

    fun setExpandDuration(duration: Long) {
        expandDuration = duration
    }

    private fun expandView(view: View) {
        // A collapsed view is GONE with height 0, but `collapse` left its height in the layout
        // params. A view not yet laid out has height 0; then no `endSignal` is dispatched, so
        // listeners waiting on it get nothing.
        val height = if (view.visibility == View.GONE) view.layoutParams?.height ?: 0 else view.height
        if (height <= 0) {
            Logger.warn("AnimationHelper::", "expandView. Nothing to expand. Height is zero for %s", view)
            return
        }
        view.visibility = View.VISIBLE

        // Only translates the drawing from one height above into place; the layout height is not
        // animated.
        val animation = TranslateAnimation(0f, 0f, -height.toFloat(), 0f)
        animation.duration = expandDuration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                endSignal.dispatch(null)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        view.startAnimation(animation)
    }

    companion object {
        @JvmStatic
        fun fadeOutAndHide(view: View) {
            val animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_out)
            animation.duration = 500
            animation.interpolator = LinearInterpolator()
            // The view becomes GONE only when the fade finishes, and no helper signals are sent.
            animation.setAnimationListener(HideAfterFadeListener(view))
            view.startAnimation(animation)
        }

        /**
         * Reassigning the layout params makes the view request a new layout with the animated
         * height.
         */
        private fun applyAnimatedHeight(view: View, animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.layoutParams = layoutParams
        }

        /**
         * Holds the height from before the collapse so it can be written back after the view is
         * hidden.
         */
        private class CollapseEndListener(
            private val view: View,
            private val height: Int,
            private val helper: AnimationHelper
        ) : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            /**
             * Restoring the height while GONE keeps the view's size in its layout params: a 120 px
             * view animates 120 to 0, then ends GONE with height 120, so a later expand slides it
             * in by 120 px.
             */
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                val layoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
                helper.endSignal.dispatch(null)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }

        private class HideAfterFadeListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

    }
}
