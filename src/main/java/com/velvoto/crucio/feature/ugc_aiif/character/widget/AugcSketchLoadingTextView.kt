/*
 * Paints a diagonal gradient across the whole view behind its text while a looping animator keeps
 * redrawing it. The gradient is built once and fitted to the view size in onSizeChanged, and the
 * paint holding it fills the canvas in onDraw. A VisibilityTracker starts the animator when it
 * reports visible and pauses it otherwise; attach, detach and view and window visibility changes
 * feed it.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import unnamed.VisibilityTracker

class AugcSketchLoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private val matrix = Matrix()
    /**
     * Runs along the unit diagonal from (0,0) to (1,1) with seven evenly spaced stops, and
     * onSizeChanged stretches it over the view through its local matrix.
     */
    private val gradient = LinearGradient(
        0F, 0F, 1F, 1F,
        intArrayOf(
            0x4DFF5C59, 0x4DFCB483, 0x4DD06FB1, 0x4DFCB483,
            0x4DFF5C59, 0x4DFCB483, 0x4DD06FB1,
        ),
        floatArrayOf(
            0.0f, 0.1666666666666667f, 0.3333333333333333f, 0.5f,
            0.6666666666666666f, 0.8333333333333333f, 1f
        ),
        Shader.TileMode.CLAMP
    )
    /** The gradient's local matrix and the gradient, as AnimatorUpdateDispatcher (case 8) sweeps them. */
    val shaderMatrix: Matrix get() = matrix
    val textShader: LinearGradient get() = gradient

    /**
     * Goes from 0 to 1 in 3000 ms at constant speed and restarts without end; its value isn't read
     * here, and each frame only invalidates the view.
     */
    val animator = ValueAnimator.ofFloat(0F, 1F).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        duration = 3000L
        interpolator = LinearInterpolator()
        addUpdateListener {
            invalidate()
        }
    }

    // Runs the animation only while the view is attached and visible
    private val loader = VisibilityTracker(true, { visible ->
        if (visible) {
            animator.start()
        } else {
            animator.pause()
        }
    })

    init {
        paint.shader = gradient
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loader.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loader.detach(null)
    }

    override fun onDraw(canvas: Canvas) {
        // Fills the whole canvas with the gradient before super draws the text, so the gradient
        // sits behind the text.
        canvas.drawPaint(paint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With w=100 and h=50 the gradient runs from (-200,-100) to (100,50), so the view's
        // diagonal covers only the last third of the stops.
        matrix.setScale(w * 3F, h * 3F)
        matrix.postTranslate(-2 * w * 1F, -2 * h * 1F)
        gradient.setLocalMatrix(matrix)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Forwards only once attached, so the tracker isn't fed before attach(this).
        if (isAttachedToWindow) {
            loader.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        loader.onWindowVisibilityChanged(visibility)
    }
}
