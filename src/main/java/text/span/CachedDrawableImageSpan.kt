package text.span

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

// ImageSpan whose drawable is kept through a weak reference and reused for drawing and measuring
class CachedDrawableImageSpan : ImageSpan {
    /**
     * This is a weak reference, so the drawable may be collected. It is then fetched again from
     * the span.
     */
    private var cachedDrawable: WeakReference<Drawable>? = null

    private fun getCachedDrawable(): Drawable {
        // requireNotNull throws if the span has no drawable.
        return cachedDrawable?.get() ?: requireNotNull(drawable).also { cachedDrawable = WeakReference(it) }
    }

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(drawable: Drawable) : super(drawable)

    // Draws the cached drawable vertically centered on the text line
    @SuppressLint("MissingSuperCall")
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable: Drawable = getCachedDrawable()
        val saveCount = canvas.save()
        try {
            val fontMetricsInt = paint.fontMetricsInt
            // Center between the ascent and descent of the baseline
            val transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2f -
                    drawable.bounds.bottom / 2f
            // For example, y=100, ascent=-30, descent=10 and bounds.bottom=40 put the line center
            // at 90, so the drawable is translated down by 70.
            canvas.translate(x, transY)
            drawable.draw(canvas)
        } finally {
            // The canvas is restored even if drawing throws, so the translation never leaks to
            // later spans.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The width is bounds.right. fm is left unchanged, so the span never alters line height.
        val bounds = getCachedDrawable().bounds
        return bounds.right
    }
}
