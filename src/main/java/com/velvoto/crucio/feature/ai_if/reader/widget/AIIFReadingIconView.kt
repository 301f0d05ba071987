package com.velvoto.crucio.feature.ai_if.reader.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The small arrow beside the dialog line that is being read; the holders show or hide it. It is
 * drawn as a right-pointing triangle in the text's grey.
 */
class AIIFReadingIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x99000000.toInt()
    }
    private val path = Path()

    /** The reading pulse (0..1); the animator's update listener writes it and redraws. */
    var progress = 0f

    /** Started while the line is read and cancelled after (SwitchFunction 7). */
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 600L
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        path.reset()
        path.moveTo(paddingLeft.toFloat(), paddingTop.toFloat())
        path.lineTo(paddingLeft + w, paddingTop + h / 2f)
        path.lineTo(paddingLeft.toFloat(), paddingTop + h)
        path.close()
        // The pulse fades the arrow to half its alpha; at progress 0 it draws as before.
        paint.alpha = (0x99 * (1f - 0.5f * progress)).toInt()
        canvas.drawPath(path, paint)
    }
}
