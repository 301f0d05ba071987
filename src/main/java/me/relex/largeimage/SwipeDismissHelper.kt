/*
 * Implements a downward swipe-to-dismiss gesture on a view. The owning view forwards its intercept
 * and touch events here, and every intercepted event also feeds the GestureDetector. Once the
 * finger moves down past the touch slop with little sideways movement, the view follows the finger
 * and shrinks. On release it is animated back to where it started, and the callback's onFinished
 * fires if the swipe was fast or long enough. A state field gates events, and while the view
 * animates back, intercepting returns true and touch handling returns false, so those events are
 * swallowed.
 */
package me.relex.largeimage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.imageloader.ProgressListener

internal class SwipeDismissHelper(
    context: Context,
    listener: GestureDetector.OnGestureListener
) {

    private var callback: ProgressListener? = null

    /**
     * Holds one of the STATE_ constants and starts idle.
     */
    private var state = 0

    private val gestureDetector: GestureDetector
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null

    private var dragEnabled: Boolean = false
    /**
     * Used as the ValueAnimator duration, in milliseconds.
     */
    private var animateDuration: Int = LargeDraweeView.defaultAnimateDuration()
    /**
     * Raw screen coordinates, recorded only on ACTION_DOWN in onInterceptTouchEvent; dragging and
     * animateBack measure offsets from them.
     */
    private var downY = 0f
    private var downX = 0f

    init {
        this.gestureDetector = GestureDetector(context, listener)
    }

    /**
     * Obtains a tracker lazily and reuses it until consumeYVelocity or resetVelocityTracker
     * releases it.
     */
    private fun trackVelocity(event: MotionEvent) {
        var tracker = velocityTracker
        if (tracker == null) {
            tracker = VelocityTracker.obtain()
            velocityTracker = tracker
        }
        tracker.addMovement(event)
    }

    /**
     * Velocity is in pixels per second, positive when moving down; the tracker is released after
     * reading, so each gesture starts fresh. Returns 0 if nothing was tracked.
     */
    private fun consumeYVelocity(): Float {
        val tracker = velocityTracker ?: return 0f
        tracker.computeCurrentVelocity(1000)
        val velocity = tracker.yVelocity
        resetVelocityTracker()
        return velocity
    }

    fun onInterceptTouchEvent(ev: MotionEvent, targetView: View?): Boolean {
        if (targetView == null) {
            return false
        }
        if (state == STATE_ANIMATING_BACK) {
            return true
        }

        // Runs before the dragEnabled check, so the gesture listener still gets events when
        // dragging is off.
        gestureDetector.onTouchEvent(ev)

        if (!dragEnabled) {
            return false
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                targetView.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> targetView.parent.requestDisallowInterceptTouchEvent(
                false
            )

            // yDiff is signed, so only downward motion counts: with a slop of 24, moving 30 down
            // and 10 sideways intercepts, while moving 30 up does not.
            MotionEvent.ACTION_MOVE -> {
                val xDiff = Math.abs(ev.rawX - downX)
                val yDiff = ev.rawY - downY
                // Only intercept event vertically, let horizontal event through
                if (yDiff > touchSlop && xDiff <= touchSlop) {
                    targetView.parent.requestDisallowInterceptTouchEvent(true)
                    return true
                } else {
                    // Hands the gesture back, so the parent may intercept sideways or upward
                    // moves.
                    targetView.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return false
    }

    // onInterceptTouchEvent(true) ---> dragging...
    fun onTouchEvent(ev: MotionEvent, targetView: View?): Boolean {
        if (targetView == null || state == STATE_ANIMATING_BACK) {
            return false
        }

        if (!dragEnabled) {
            return false
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                trackVelocity(ev)
                // Disallow the parent to intercept the event
                targetView.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                trackVelocity(ev)
                val finalDiff = ev.rawY - downY
                // Once dragging, the view keeps following the finger even if it moves back within
                // the slop or above the start point.
                if (finalDiff > touchSlop || state == STATE_DRAGGING) {
                    targetView.parent.requestDisallowInterceptTouchEvent(true)
                    state = STATE_DRAGGING
                    applyDragTransform(targetView, ev.rawX, ev.rawY, downX, downY)
                    return true
                }
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                targetView.parent.requestDisallowInterceptTouchEvent(false)
                if (state != STATE_DRAGGING) return false
                val finalX = ev.rawX
                val finalY = ev.rawY
                val velocityY = consumeYVelocity()
                val finalDiff = Math.abs(finalY - downY)
                // Dismisses when the downward speed is at least 1000 px/s or the distance passes a
                // quarter of the view height (200 px for an 800 px view). Both branches animate
                // the view back; only this one also calls onFinished.
                if (velocityY >= 1000 || finalDiff > targetView.height / 4f) {
                    // Restore original scale and location
                    state = STATE_ANIMATING_BACK
                    animateBack(targetView, finalX, finalY, animateDuration.toLong())
                    callback?.onFinished()
                } else {
                    // Animate back if not dismissed
                    state = STATE_ANIMATING_BACK
                    animateBack(targetView, finalX, finalY, animateDuration.toLong())
                }
                return false
            }

            else -> return false
        }

        return false
    }

    /**
     * animate back
     * position to original [.downX], [.downY] with scale = 1
     */
    private fun animateBack(targetView: View, finalX: Float, finalY: Float, duration: Long) {
        val startY = downY
        val startX = downX
        if (!isCloseTo(finalY, startY)) {
            val animator = ValueAnimator.ofFloat(finalY, startY)
            animator.duration = duration
            animator.addUpdateListener { animation ->
                val movingY = animation.animatedValue as Float
                // The denominator is nonzero because this branch runs only when finalY is not
                // close to startY.
                val fraction = (movingY - startY) / (finalY - startY)
                val movingX = fraction * (finalX - startX) + startX
                applyDragTransform(targetView, movingX, movingY, startX, startY)

                // State returns to idle once the animated value is within FLOAT_EPSILON of the
                // start, or when the animation ends or is cancelled.
                if (isCloseTo(movingY, startY)) {
                    resetState()
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    resetState()
                }
            })
            animator.interpolator = LinearOutSlowInInterpolator()
            animator.start()
        } else if (!isCloseTo(finalX, startX)) {
            val animator = ValueAnimator.ofFloat(finalX, startX)
            animator.duration = duration
            animator.addUpdateListener { animation ->
                val movingX = animation.animatedValue as Float
                val fraction = (movingX - startX) / (finalX - startX)
                val movingY = fraction * (finalY - startY) + startY
                applyDragTransform(targetView, movingX, movingY, startX, startY)

                if (isCloseTo(movingX, startX)) {
                    resetState()
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    resetState()
                }
            })
            animator.interpolator = LinearOutSlowInInterpolator()
            animator.start()
        } else {
            state = STATE_IDLE
        }
    }

    /**
     * After this the field is null, so the next trackVelocity obtains a new tracker.
     */
    fun resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker!!.clear()
        }
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Translation equals the finger offset. Scale changes only below the down point: 1 -
     * diffY/height, clamped to [MIN_SCALE, 1]. For a 1000 px view, diffY 250 gives 0.75, and diffY
     * 900 gives 0.3. The callback receives the unclamped percent, which goes negative past the
     * full height.
     */
    fun applyDragTransform(
        targetView: View,
        movingX: Float,
        movingY: Float,
        originalDownX: Float,
        originalDownY: Float
    ) {
        // Apply TranslateX and TranslateY as the finger moves.
        val diffX = movingX - originalDownX
        val diffY = movingY - originalDownY

        // Scale view from 1 down to MIN_SCALE as the finger moves down.
        var scale = 1f

        if (diffY > 0) {
            val percent = 1 - Math.abs(diffY) / targetView.height
            scale = Math.max(MIN_SCALE, percent)
            scale = Math.min(1f, scale)

            callback?.setPercent(percent)
        }
        targetView.translationX = diffX
        targetView.translationY = diffY
        targetView.scaleX = scale
        targetView.scaleY = scale
    }

    fun setDragEnabled(dragEnabled: Boolean) {
        this.dragEnabled = dragEnabled
    }

    fun setCallback(callback: ProgressListener?) {
        this.callback = callback
    }

    fun setAnimateDuration(animateDuration: Int) {
        this.animateDuration = animateDuration
    }

    companion object {

        private const val STATE_IDLE = 0
        private const val STATE_DRAGGING = 1
        private const val STATE_ANIMATING_BACK = 2

        private const val MIN_SCALE = 0.3f

        private const val FLOAT_EPSILON = 1e-8f

        private fun isCloseTo(a: Float, b: Float): Boolean {
            return Math.abs(a - b) < FLOAT_EPSILON
        }
    }

    /**
     * May run twice per animation, from the update listener and from onAnimationEnd, which has no
     * further effect since it only sets fixed values.
     */
    private fun resetState() {
        downY = 0f
        downX = 0f
        state = STATE_IDLE
    }
}
