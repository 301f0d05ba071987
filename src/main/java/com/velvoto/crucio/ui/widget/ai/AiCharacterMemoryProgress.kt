package com.velvoto.crucio.ui.widget.ai

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The memory bar of an AI character's settings: a rounded track filled up to [progress] (0..1).
 * The bar is split in three levels, the first filling up to half of it and the second up to 80%;
 * thin marks show where the levels meet.
 */
open class AiCharacterMemoryProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x1A000000 }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF45DDEA.toInt() }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33000000 }
    private val rect = RectF()

    /** The filled share of the bar; values over 1 fill it completely. */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f
        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)

        val filled = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
        if (filled > 0f) {
            rect.set(0f, 0f, w * filled, h)
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }

        val markWidth = resources.displayMetrics.density
        for (level in LEVEL_MARKS) {
            val x = w * level
            canvas.drawRect(x - markWidth / 2f, 0f, x + markWidth / 2f, h, markPaint)
        }
    }

    private companion object {
        /** Where the first and second levels end on the bar. */
        val LEVEL_MARKS = floatArrayOf(0.5f, 0.8f)
    }
}
