/*
 * Draws a Fresco image whose bottom band fades out to transparent. draw renders the image into an
 * offscreen layer, then paints a transparent-to-black vertical gradient over the bottom fadeHeight
 * pixels with DST_OUT. DST_OUT removes the image's alpha in proportion to the gradient's alpha,
 * and restoring the saved count composites the faded layer. OverlayState holds the gradient,
 * paint, matrix and save count that every draw reuses.
 */
package com.velvoto.crucio.ui.fresco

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

import com.facebook.drawee.view.SimpleDraweeView

import unnamed.DimenUtils

class ProfileV5DraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {
    private val overlay = OverlayState()

    override fun draw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // profile bg
        overlay.saveCount = canvas.saveCount
        // The layer makes DST_OUT erase only this view's own pixels, not whatever the parent has
        // drawn beneath it.
        canvas.saveLayer(0f, 0f, width, height, null)
        super.draw(canvas)

        // gradient overlay
        val drawWidth = this.width.toFloat()
        val drawHeight = this.height.toFloat()
        val matrix = overlay.matrix
        val fadeHeight = overlay.fadeHeight
        // The gradient spans 0..1 in y, so scaling it by fadeHeight and shifting it by top maps it
        // onto the bottom band. For example, height 300 and fadeHeight 270 give a band from 30 to
        // 300, fully erased at the bottom edge.
        matrix.setScale(1f, fadeHeight)
        val top = drawHeight - fadeHeight
        matrix.postTranslate(0f, top)
        val gradient = overlay.gradient
        gradient.setLocalMatrix(matrix)
        val paint = overlay.paint
        paint.shader = gradient
        canvas.drawRect(0f, top, drawWidth, drawHeight, paint)

        canvas.restoreToCount(overlay.saveCount)
    }

    class OverlayState {
        val fadeHeight = DimenUtils.dpToPxF(90f)
        val gradient = LinearGradient(0f, 0f, 0f, 1f, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        val paint = Paint().apply {
            shader = gradient
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
        val matrix = Matrix()
        var saveCount: Int = 0
    }
}
