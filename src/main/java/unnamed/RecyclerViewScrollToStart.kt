package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Jumps the list back to its first item, stopping any fling first so the jump is not undone.
 */
fun RecyclerView.scrollToStart() {
    stopScroll()
    scrollToPosition(0)
}
