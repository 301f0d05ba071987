package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Brings the row at [position] to the end of the shown rows: the list jumps to it, and after that
 * layout the row's bottom is lined up with the list's bottom edge (as far as the list can scroll).
 */
fun RecyclerView.movePositionToEnd(position: Int) {
    stopScroll()
    scrollToPosition(position)
    post {
        val view = layoutManager?.findViewByPosition(position) ?: return@post
        scrollBy(0, view.bottom - (height - paddingBottom))
    }
}
