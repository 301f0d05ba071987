/*
 * Plays a "like" effect: the like view shrinks slightly, then grows to 1.6x while fading out, and
 * a stroke animation starts on a second view as the fade begins. setupAnimators must run first,
 * because it stores both views and builds the AnimatorSet that play starts. The running flag is
 * set by play and cleared when the set ends, so a second play during a run is refused. The
 * callback given to play is stored on the animator and later handed to the stroke view by
 * StrokeStartListener.
 */
package com.velvoto.crucio.ui.role.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.velvoto.crucio.ui.widget.role.RoleDetailStrokeView

class RoleDetailLikeAnimator {
    /**
     * Set by play and cleared only in the set's onAnimationEnd; while it is true, play returns
     * false.
     */
    private var running = false
    private var animatorSet: AnimatorSet? = null
    private var likeView: View? = null
    private var strokeView: RoleDetailStrokeView? = null
    private var callback: (() -> Unit)? = null

    fun setupAnimators(likeView: View, strokeView: RoleDetailStrokeView) {
        this.likeView = likeView
        this.strokeView = strokeView

        animatorSet = AnimatorSet().apply {
            // Both scale animators run for 600 ms through the keyframes 1, 0.8, 1 and 1.6. The
            // fade runs from 300 ms to 550 ms, so the view is already invisible before scaling
            // ends at 600 ms.
            playTogether(
                ObjectAnimator.ofFloat(likeView, View.SCALE_X, 1f, 0.8f, 1f, 1.6f).apply {
                    duration = 600
                },
                ObjectAnimator.ofFloat(likeView, View.SCALE_Y, 1f, 0.8f, 1f, 1.6f).apply {
                    duration = 600
                },
                ObjectAnimator.ofFloat(likeView, View.ALPHA, 1f, 0f).apply {
                    startDelay = 300
                    duration = 250
                    // 淡出开始时启动描边动画
                    addListener(StrokeStartListener(strokeView, this@RoleDetailLikeAnimator))
                }
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Restores full opacity at the start, because the previous run left the view
                    // at alpha 0.
                    likeView.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                    running = false
                    likeView.alpha = 0f
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    /**
     * The listener is stored before the checks, so it replaces the earlier callback even when play
     * then returns false. Play returns false if setupAnimators has not run yet or if an animation
     * is still running.
     */
    fun play(listener: (() -> Unit)): Boolean {
        callback = listener
        val likeView = likeView ?: return false
        val strokeView = strokeView ?: return false

        if (running) {
            return false
        }

        running = true
        animatorSet?.apply {
            // Cancelling first makes start() begin again from the first keyframe.
            cancel()
            start()
        }
        return true
    }

    /**
     * Reads owner.callback when the fade starts rather than when it is built, so the stroke view
     * gets the callback from the latest play call.
     */
    class StrokeStartListener(
        private val strokeView: RoleDetailStrokeView,
        private val owner: RoleDetailLikeAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            strokeView.playAnimation(owner.callback)
        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
}
