/*
 * Draws a translucent circle whose diameter grows with an audio level, between a minimum taken
 * from the minRecordingSize attribute and the view width. updateLevel converts a raw level to
 * decibels, maps the range from 40 to 90 dB onto a ratio from 0 to 1, and animates the stored
 * ratio towards that value over 200 ms, redrawing on each frame. onDraw turns the current ratio
 * into the radius.
 */
package li.etc.media.widget.audiorecord

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import li.etc.media.widget.R
import kotlin.math.log10

class AudioRecordRippleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x1A6DD400 }
    private var minSize = 0
    private var ratio = 0f
    private var animator: ValueAnimator? = null

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.AudioRecordRippleView,
                defStyleAttr,
                0
            )
            minSize = array.getDimensionPixelSize(
                R.styleable.AudioRecordRippleView_minRecordingSize,
                0
            )
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val diff = width - minSize
        if (diff < 0) return

        val radius = (minSize + diff * ratio) / 2
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    fun updateLevel(level: Int) {
        if (visibility != View.VISIBLE) {
            animator?.cancel()
            // While the view is not visible, the running animation stops and the ratio resets, so
            // the next draw uses the minimum diameter.
            if (ratio != 0f) ratio = 0f
            return
        }

        if (level <= 1) return
        val db = (20 * log10(level.toDouble())).toInt()
        // For example, a level of 10000 gives 20 * log10(10000) = 80 dB and a ratio of (80 - 40) /
        // 50 = 0.8.
        val dbRatio = when {
            db < 40 -> 0f
            db > 90 -> 1f
            else -> (db - 40) / 50f
        }
        Log.e("AudioRecordRippleView", "db $db , dbRatio $dbRatio")

        // Each call starts a new 200 ms animation from the current ratio; an earlier one still
        // running is cancelled.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(ratio, dbRatio).apply {
            duration = 200
            addUpdateListener {
                ratio = it.animatedValue as Float
                invalidate()
            }
            interpolator = LinearInterpolator()
            start()
        }
    }
}
