package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scrolls so the item at position ends up centred in the list; nothing happens without a
 * layout manager.
 */
fun smoothScrollToCenter(recyclerView: RecyclerView, position: Int) {
    val layoutManager = recyclerView.layoutManager ?: return
    val scroller = object : LinearSmoothScroller(recyclerView.context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
            (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
    scroller.targetPosition = position
    layoutManager.startSmoothScroll(scroller)
}

/**
 * Brings the item at position into view without animation, and only when it is not already fully
 * shown, so a visible item does not make the list jump.
 */
fun scrollToPositionStable(recyclerView: RecyclerView, position: Int) {
    val layoutManager = recyclerView.layoutManager ?: return
    if (layoutManager is LinearLayoutManager) {
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && position in first..last) {
            return
        }
    } else {
        val view: View? = layoutManager.findViewByPosition(position)
        if (view != null && layoutManager.isViewPartiallyVisible(view, true, true)) {
            return
        }
    }
    layoutManager.scrollToPosition(position)
}
