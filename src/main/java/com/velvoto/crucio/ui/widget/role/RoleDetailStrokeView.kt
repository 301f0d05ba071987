/*
 * Draws a full circular track and, over it, a gradient arc whose sweep follows progress from 0 to
 * 1. onSizeChanged builds the gradient shader and the arc bounds, so drawing depends on it having
 * run. playAnimation animates progress over 400 ms and then marks the view activated. setActivated
 * sets progress to full or empty.
 */
package com.velvoto.crucio.ui.widget.role

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class RoleDetailStrokeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    private var gradient: LinearGradient? = null
    private var halfWidth = 0f
    private var radius = 0f
    private var progress = 0f
    private var animator: Animator? = null

    /**
     * 5 dp converted with the system display metrics; both paints use it, and it sets how far the
     * arc is inset.
     */
    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics)
    private val trackColor = 0x66FFFFFF.toInt()
    private val gradientColors = intArrayOf(0xffffec45.toInt(), 0xffffe664.toInt())

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = trackColor
        strokeWidth = this@RoleDetailStrokeView.strokeWidth
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@RoleDetailStrokeView.strokeWidth
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val arcBounds = RectF()

    private fun updateProgress(animator: ValueAnimator) {
        progress = animator.animatedValue as Float
        invalidate()
    }

    fun playAnimation(onAnimationEnd: (() -> Unit)?) {
        // Cancelling a running animator makes Android call its onAnimationEnd, so the previous run
        // still activates the view and invokes its own callback before the new run starts.
        animator?.cancel()

        val objectAnimator = ValueAnimator.ofFloat(0F, 1F)
        objectAnimator.addUpdateListener(this::updateProgress)
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Activating sets progress to 1, so the arc stays full after the animation ends.
                isActivated = true
                onAnimationEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        objectAnimator.duration = 400
        objectAnimator.start()

        animator = objectAnimator
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)

        if (progress > 0) {
            // The arc starts at 12 o'clock and sweeps counter-clockwise: progress 0.25 gives a
            // sweep of -90 degrees, ending at 9 o'clock.
            canvas.drawArc(arcBounds, -90F, -360F * progress, false, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Diagonal gradient from bottom-left (0, h) to top-right (w, 0), clamped beyond its ends.
        gradient = LinearGradient(
            0f, h.toFloat(),
            w.toFloat(), 0f,
            gradientColors, null,
            Shader.TileMode.CLAMP
        ).also {
            progressPaint.shader = it
        }

        halfWidth = w / 2f
        // Insets the ring by half the stroke so the stroke stays inside the view: w = 100 px with
        // a 10 px stroke gives radius 45 and bounds 5..95. halfWidth is used on both axes, so the
        // ring is centered at (w/2, w/2).
        radius = halfWidth - strokeWidth / 2f
        arcBounds.set(halfWidth - radius, halfWidth - radius, halfWidth + radius, halfWidth + radius)
    }

    override fun setActivated(activated: Boolean) {
        // Progress is set before super so any redraw it triggers already uses the new value;
        // deactivating empties the arc.
        progress = if (activated) 1F else 0F

        super.setActivated(activated)
    }
}
