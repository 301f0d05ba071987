/*
 * Wraps a plain view as a recommend-story footer row, with no state or binding logic.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DialogFooterRecommendStoryFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
    }
}
