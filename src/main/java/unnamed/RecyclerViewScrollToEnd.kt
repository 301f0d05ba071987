package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Jumps the list to its last item (footers included), stopping any fling first so the jump is not
 * undone; an empty list stays where it is.
 */
fun RecyclerView.scrollToEnd() {
    val count = adapter?.itemCount ?: 0
    if (count == 0) return
    stopScroll()
    scrollToPosition(count - 1)
}
