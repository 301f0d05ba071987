/*
 * A clickable span whose color and underline are fixed at construction, and whose clicks reach the
 * subclass only while the widget is attached to a window.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.ViewCompat

/**
 * 自定义ClickableSpan
 * 文本可单独设置颜色和是否显示下划线
 */
abstract class LinkSpan(
    val textColor: Int?,
    val underlineText: Boolean = true
) : ClickableSpan() {
    final override fun onClick(widget: View) {
        if (ViewCompat.isAttachedToWindow(widget)) {
            onLinkClick(widget)
        }
    }

    abstract fun onLinkClick(widget: View)

    final override fun updateDrawState(ds: TextPaint) {
        // When textColor is null the paint's own link color is used.
        ds.color = textColor ?: ds.linkColor
        ds.isUnderlineText = underlineText
    }
}
