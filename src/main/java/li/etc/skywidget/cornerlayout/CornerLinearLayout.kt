/*
 * Applies the delegate's attribute reading, background, canvas handling and aspect-ratio sizing to
 * a LinearLayoutCompat.
 */
package li.etc.skywidget.cornerlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import unnamed.CornerDelegate

open class CornerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so it already exists when initAttributes runs there.
     */
    @JvmField
    val cornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.background?.let { background = it }
    }

    /**
     * Final so subclasses cannot draw without going through the delegate first.
     */
    final override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (cornerDelegate.aspectRatio > 0F) {
            val fixedWidth = measuredWidth
            val fixedHeight = (fixedWidth / cornerDelegate.aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
            )
        }
        // Called after any second measure pass, so the delegate sees the final measured size
        // rather than the first one.
        cornerDelegate.updateCorners()
    }

}
