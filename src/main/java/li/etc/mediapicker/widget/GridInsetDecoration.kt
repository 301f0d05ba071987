/*
 * Sets per-item offsets so that every column of a GridLayoutManager grid gets the same share of
 * the spacing. Other layout managers leave the rect unchanged. The column is the position modulo
 * the span count, which assumes that every item spans one column.
 */
package li.etc.mediapicker.widget

import android.graphics.Rect
import android.view.View
import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Class for adding inset around each item in GridLayout
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class GridInsetDecoration(private val spacing: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            if (includeEdge) {
                // With spacing 12 and 3 spans, columns 0, 1 and 2 get left/right of 12/4, 8/8 and
                // 4/12. Every gap is 12, and so is each outer edge.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // With spacing 12 and 3 spans, the left/right values are 0/8, 4/4 and 8/0. The
                // inner gaps stay 12 and the outer edges are 0.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get top spacing, so the first row sits flush with the
                // top.
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
