/*
 * A Fresco image view that multiplies overlayPaint's color over everything it draws, so a white
 * paint leaves the image unchanged and a darker color dims it.
 */
package com.velvoto.crucio.ui.ai_illustration

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

class AIIFIllustrationDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STATE,
    defStyleRes: Int = DEFAULT_STATE
) : SimpleDraweeView(context, attrs, defStyleAttr, defStyleRes) {
    var animator: ValueAnimator? = null
    var inactiveColor = 0xFF4C4C4C.toInt()
    val activeColor = 0xFFFFFFFF.toInt()
    val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer keeps the MULTIPLY rectangle blending only with this view's own
        // pixels; with 0xFF4C4C4C each channel would drop to 76/255, about 30%.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        canvas.restoreToCount(saveCount)
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
