/*
 * Draws dots around its center, each placed from parallel lists of angles in degrees, distances
 * from the center and radii. Dots are drawn only while showDots is true, all in dotColor.
 * cancelAnimation and detaching stop a running animator and drop the reference.
 */
package com.velvoto.crucio.ui.widget.like

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import unnamed.DimenUtils
import kotlin.math.cos
import kotlin.math.sin

class LikeDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    private var showDots = false
    private var animator: ValueAnimator? = null

    private val interpolator: Interpolator = AccelerateInterpolator()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oneDp = DimenUtils.dpToPx(1f)
    private val twoDp = DimenUtils.dpToPx(2f)
    var dotCount = 14
    var iconSize: Int = -1
    var displayTop = false

    /**
     * Both share the same RGB: colorStart has alpha 0 and colorEnd has full alpha. The initial
     * dotColor is the same int as colorEnd.
     */
    private val colorStart = 0x45DDEA
    private val colorEnd = 0xFF45DDEA.toInt()

    private val radii = ArrayList<Float>()
    private val distances = ArrayList<Double>()
    private val angles = ArrayList<Double>()
    private var dotColor = -12198422
    private val argbEvaluator = ArgbEvaluator()

    fun cancelAnimation() {
        animator?.also {
            if (it.isRunning) {
                it.cancel()
            }
        }
        animator = null
    }

    private fun drawDots(canvas: Canvas) {
        // Drawing needs angles and radii of equal size, and angles matching either distances or
        // dotCount; otherwise nothing is drawn.
        if (angles.size != radii.size) {
            return
        }

        if (angles.size != distances.size && angles.size != dotCount) {
            return
        }

        val centerX = width / 2f
        val centerY = height / 2f

        paint.color = dotColor

        for (i in angles.indices) {
            // Converts polar to screen coordinates: angle 90 with distance 10 gives x = centerX
            // and y = centerY + 10, straight below the center, since screen y grows downward.
            val x = (centerX + distances[i] * cos(angles[i] * Math.PI / 180)).toFloat()
            val y = (centerY + distances[i] * sin(angles[i] * Math.PI / 180)).toFloat()
            val radius = radii[i]
            canvas.drawCircle(x, y, radius, paint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showDots) {
            drawDots(canvas)
        }
    }
}
