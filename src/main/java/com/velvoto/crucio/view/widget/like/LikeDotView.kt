/*
 * Draws a ring of small dots around its centre in one colour, sized to sit over a like icon. Each
 * dot is described by the same index in three parallel lists: an angle in degrees, a distance from
 * the centre and a radius. onDraw paints them only while dotsVisible is set. cancelAnimator, which
 * also runs on detach, stops any running animator and drops it.
 */
package com.velvoto.crucio.view.widget.like

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.annotation.ColorInt
import kotlin.math.cos
import kotlin.math.sin
import unnamed.DimenUtils

class LikeDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var animator: ValueAnimator? = null
    private val interpolator = AccelerateInterpolator()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val smallDotRadius = DimenUtils.dpToPxFloat(1f)
    private val largeDotRadius = DimenUtils.dpToPxFloat(2f)
    private val inactiveColor = 0x45ddea
    private val activeColor = -0xba2216

    /**
     * These are parallel per-dot lists, and drawDots draws nothing when angles and radii differ in
     * size.
     */
    private val radii: MutableList<Float> = ArrayList()
    private val distances: MutableList<Float> = ArrayList()
    private val angles: MutableList<Int> = ArrayList()

    @ColorInt
    private var currentColor = activeColor
    private val colorEvaluator = ArgbEvaluator()
    var dotCount = 14

    var displayTop = false
    var iconSize = -0x1

    fun cancelAnimator() {
        // cancel is sent only to a running animator, but the reference is cleared either way.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator = null
    }

    private fun drawDots(canvas: Canvas) {
        if (angles.size != radii.size) {
            return
        }
        if (angles.size != distances.size && angles.size != dotCount) {
            return
        }
        val cx = width / 2f
        val cy = height / 2f

        paint.color = currentColor

        // Degrees are converted to radians, and each dot is placed at the centre plus distance
        // times (cos, sin). For example, 90° with distance 10 lands at (cx, cy + 10), below the
        // centre, since screen y grows downward.
        for (i in angles.indices) {
            val angleRad = angles[i] * Math.PI / 180
            val z = distances[i].toDouble()
            val x = (cx + z * cos(angleRad)).toFloat()
            val y = (cy + distances[i] * sin(angleRad)).toFloat()
            canvas.drawCircle(x, y, radii[i], paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (dotsVisible) {
            drawDots(canvas)
        }
    }

    private var dotsVisible = false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
    }

}
