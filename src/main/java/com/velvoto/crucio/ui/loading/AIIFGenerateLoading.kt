package com.velvoto.crucio.ui.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import unnamed.AnimatorUpdateDispatcher

/**
 * The shimmer shown while an AI reply is being generated: a light band sweeps across the view.
 * The band is a unit-wide gradient; AnimatorUpdateDispatcher (kind 0) moves it through
 * [shaderMatrix] on each frame of [animator], which the panel starts and cancels.
 */
class AIIFGenerateLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val shaderMatrix = Matrix()

    private val shader = LinearGradient(
        0f, 0f, 1f, 0f,
        intArrayOf(Color.TRANSPARENT, 0x99FFFFFF.toInt(), Color.TRANSPARENT),
        null,
        Shader.TileMode.CLAMP,
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.shader = shader }

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener(AnimatorUpdateDispatcher(this@AIIFGenerateLoading, 0))
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shader.setLocalMatrix(shaderMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
