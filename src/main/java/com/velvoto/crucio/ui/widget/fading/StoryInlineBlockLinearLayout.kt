/*
 * Fades the top of this layout's drawn content. It draws everything into an offscreen layer, then
 * erases that layer with a black gradient in DST_OUT mode. onSizeChanged stretches the gradient
 * over the fade height and installs it on fadePaint. draw relies on that having run.
 */
package com.velvoto.crucio.ui.widget.fading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.ColorUtils
import unnamed.DimenUtils
import kotlin.math.pow

class StoryInlineBlockLinearLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(
    context,
    attributeSet,
    defStyleAttr
) {
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val gradientMatrix = Matrix()
    private val fadeHeight = DimenUtils.dpToPxFloat(120f)

    // Black stops whose alpha falls off quadratically; drawn with DST_OUT to fade the top of the content
    private val fadeGradient: LinearGradient = run {
        // The six stops are evenly spaced. Their alphas come out 255, 177, 113, 63, 28 and 7, so
        // the top is fully erased and the bottom of the fade is nearly untouched.
        val colors = IntArray(6) {
            val alpha = ((1.0 - it / 6.0).pow(2.0) * 255).toInt()
            ColorUtils.setAlphaComponent(Color.BLACK, alpha)
        }

        LinearGradient(0f, 0f, 0f, 1f, colors, null, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        // Drawing into a layer means DST_OUT erases only this view's own pixels, not what was
        // already drawn beneath it.
        val saveCount = canvas.saveLayerAlpha(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), 0xFF)
        super.draw(canvas)
        canvas.drawPaint(fadePaint)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fadeGradient.getLocalMatrix(gradientMatrix)
        // The gradient spans y 0 to 1, so this scale stretches it over fadeHeight, capped at h.
        // Below that height, CLAMP keeps the last stop, alpha 7, on every row.
        gradientMatrix.setScale(1f, fadeHeight.coerceAtMost(h.toFloat()))
        fadeGradient.setLocalMatrix(gradientMatrix)
        fadePaint.shader = fadeGradient
        fadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
}
