/*
 * Lets a drawable sit inline in text and sends its redraw and animation requests to a host view.
 * Measuring and drawing are delegated to an inner span built from the same drawable. Because init
 * registers this span as the drawable's callback, the drawable's invalidate and schedule requests
 * arrive here and are forwarded to hostView.
 */
package drawablespan

import drawables.DrawableInterface
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.style.ReplacementSpan
import android.view.View

open class DrawableSpan(
    val resources: Resources,
    val drawableInterface: DrawableInterface,
    verticalAlignment: Int = 1,
    private val imageSpan: span.DrawableSpan = span.DrawableSpan(drawableInterface as Drawable, verticalAlignment),
    private val customCallback: Drawable.Callback? = null,
) : ReplacementSpan(), Drawable.Callback {
    /**
     * Until this is set, the drawable's invalidate and scheduling requests are dropped.
     */
    var hostView: View? = null
    var condition: (() -> Boolean)? = null

    /**
     * Both this line and the default imageSpan cast drawableInterface to Drawable, so any other
     * implementation throws ClassCastException.
     */
    init {
        (drawableInterface as Drawable).callback = this
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        imageSpan.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return imageSpan.getSize(paint, text, start, end, fm)
    }

    override fun invalidateDrawable(who: Drawable) {
        hostView?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // Turns the absolute uptime deadline into a relative delay; for example, when=1500 at
        // uptime 1000 posts the runnable after 500 ms.
        hostView?.postDelayed(what, `when` - SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        hostView?.removeCallbacks(what)
    }
}
