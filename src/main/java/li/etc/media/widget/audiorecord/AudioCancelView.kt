/*
 * Draws a filled circle with a trash icon centred on it, whose size and colour follow a progress
 * value. setProgress maps progress to a circle diameter between 65% and 100% of the view width,
 * turns the fill from grey to red once progress is above zero, and redraws.
 */
package li.etc.media.widget.audiorecord

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import li.etc.media.widget.R

class AudioCancelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE2E2E2.toInt() }
    private val icon = ContextCompat.getDrawable(context, R.drawable.i_trash)

    private var scale = 0.65f
    private var progress = 0f

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2.0f
        val centerY = height / 2.0f

        canvas.drawCircle(centerX, centerY, width * scale / 2.0f, paint)

        icon?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)

            // The bounds start at the origin, so moving the canvas to the centre minus half the
            // icon size centres it; for example, at progress 0.5 the scale is 0.825.
            canvas.translate(
                centerX - it.bounds.width() / 2.0f, centerY - it.bounds.height() / 2.0f
            )
            it.draw(canvas)
        }
    }

    /**
     * @param progress [0f, 1.0f]
     */
    fun setProgress(progress: Float) {
        if (visibility == View.VISIBLE && this.progress != progress) {
            this.progress = progress
            scale = 0.65f + 0.35000002f * progress
            paint.color = if (progress > 0f) 0xFFE65449.toInt() else 0xFFE2E2E2.toInt()

            invalidate()
        }
    }
}
