/*
 * Base clickable span that draws in a given color, or the paint's link color when none is set,
 * with optional underline. It passes clicks on to onLinkClick.
 */
package span2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

abstract class ColorClickableSpan(
    @ColorInt private val textColor: Int?,
    private val isUnderlineText: Boolean = true
) : ClickableSpan() {

    /**
     * Clicks on a widget no longer attached to a window are dropped without calling onLinkClick.
     */
    override fun onClick(widget: View) {
        val isAttached = ViewCompat.isAttachedToWindow(widget)
        if (isAttached) {
            onLinkClick(widget)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor ?: ds.linkColor
        ds.isUnderlineText = isUnderlineText
    }

    abstract fun onLinkClick(widget: View)
}
