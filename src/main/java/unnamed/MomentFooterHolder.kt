package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import com.velvoto.crucio.R

/**
 * The footer of a profile moment row, which closes the row's timeline. The timeline lines are the
 * row's sign layout (top_line / bottom_line, a sibling of the footer in the same row): the first
 * row hides the line above its dot, and the last row hides the line below it.
 */
class MomentFooterHolder(val view: FrameLayout) {
    private val row: View?
        get() = view.parent as? View

    fun bindFirst(isFirst: Boolean) {
        row?.findViewById<View>(R.id.top_line)?.isInvisible = isFirst
    }

    fun bindLast(isLast: Boolean) {
        row?.findViewById<View>(R.id.bottom_line)?.isInvisible = isLast
    }
}
