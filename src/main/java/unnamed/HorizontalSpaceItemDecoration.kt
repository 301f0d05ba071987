package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal list spacing: the first item is inset by [startSpace] on its left, every other item
 * by [space]; the last item also gets [space] on its right.
 */
class HorizontalSpaceItemDecoration(
    private val startSpace: Int,
    private val space: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) startSpace else space
        outRect.right = if (position == count - 1) space else 0
    }
}
