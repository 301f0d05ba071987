/*
 * Sets grid item offsets from each holder's view type, adapter position and span index, writing
 * all four sides in every branch. Both gap sizes are read once from theme dimensions when the
 * decoration is built.
 */
package com.velvoto.crucio.ui.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.R as ThemeR
import unnamed.DimenUtils

class Story3DetailDecorationItemDecoration : RecyclerView.ItemDecoration() {
    private val leftMargin = DimenUtils.getDimensionPixelSize2(App.getContext(), ThemeR.dimen.space_15)
    private val bottomMargin = DimenUtils.getDimensionPixelSize2(App.getContext(), ThemeR.dimen.space_10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.findContainingViewHolder(view) ?: return

        // The cast needs a GridLayoutManager; spanIndex is the column the item occupies.
        val params = holder.itemView.layoutParams as GridLayoutManager.LayoutParams
        val position = holder.bindingAdapterPosition

        when (holder.itemViewType) {
            R.layout.item_story3_detail_decoration_info_card_widget,
            R.layout.item_story3_detail_decoration_avatar_widget -> {
                outRect.top = 0
                // The left gap is dropped only when one of the first two items sits in the column
                // equal to its position, e.g. position 1 in span 1; position 3 in span 1 gets
                // leftMargin.
                outRect.left = if (position < 2 && position == params.spanIndex) 0 else leftMargin
                outRect.right = 0
                outRect.bottom = if (params.spanIndex == 0) bottomMargin else 0
            }

            R.layout.item_story3_detail_decoration_app_theme -> {
                outRect.top = 0
                outRect.left = if (position == 0) 0 else leftMargin
                outRect.right = 0
                outRect.bottom = 0
            }

            else -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }
        }
    }
}
