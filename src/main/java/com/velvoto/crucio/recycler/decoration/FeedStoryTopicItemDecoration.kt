/*
 * Spaces inner stories of a topic feed laid out by a StaggeredGridLayoutManager. It matches view
 * types view_story_topic_feed_inner_story and view_story_topic_feed_electronic_inner_story, so the
 * adapter's view types must be these layout ids. All other items get zero offsets. Spacings come
 * from dimension resources, read once when the decoration is built.
 */
package com.velvoto.crucio.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.DimenUtils

class FeedStoryTopicItemDecoration(private val spanCount: Int = 2) : RecyclerView.ItemDecoration() {

    private var verticalSpacing: Int = DimenUtils.getDimensionPixelSize(App.context, R.dimen.story_feed_story_item_vertical_spacing)
    private val horizontalSpacing: Int = DimenUtils.getDimensionPixelSize(App.context, R.dimen.story_feed_story_item_horizontal_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.findContainingViewHolder(view)
        val type = holder?.itemViewType
        if (holder != null && (type == R.layout.view_story_topic_feed_inner_story || type == R.layout.view_story_topic_feed_electronic_inner_story)) {
            // Throws ClassCastException unless the grid is staggered.
            val params = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val index = params.spanIndex
            val position = index % spanCount
            // The column is spanIndex modulo spanCount. For spacing 10 and 2 spans: column 0 gets
            // left 10, right 5, and column 1 gets left 5, right 10. The middle gap is therefore
            // 10.
            outRect.left = horizontalSpacing - position * horizontalSpacing / spanCount
            outRect.right = (position + 1) * horizontalSpacing / spanCount
            // Equal top and bottom spacing doubles the gap between rows.
            outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            outRect.left = 0
            outRect.top = 0
            outRect.right = 0
            outRect.bottom = 0
        }
    }
}
