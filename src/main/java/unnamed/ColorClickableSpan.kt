package unnamed

import android.view.View
import androidx.annotation.ColorInt

/**
 * A coloured, underlined clickable span that runs [onClick] when its text is tapped (only while
 * the view is attached, as [span2.ColorClickableSpan] checks).
 */
class ColorClickableSpan(
    private val onClick: () -> Any?,
    @ColorInt textColor: Int,
) : span2.ColorClickableSpan(textColor) {
    override fun onLinkClick(widget: View) {
        onClick()
    }
}
