package com.velvoto.crucio.feature.ai_if.reader.widget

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
        canvas.drawPath(path, paint)
    }
}
