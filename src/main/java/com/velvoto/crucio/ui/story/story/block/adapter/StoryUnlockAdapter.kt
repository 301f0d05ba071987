/*
 * Shows a list of story unlock options and reports taps to one shared callback. Layout resource
 * ids serve as view types, so creating and binding rows switch on the same values. A Single option
 * gets its own standalone layout only when it is the only item. Otherwise it shares the Xyg row
 * layout.
 */
package com.velvoto.crucio.ui.story.story.block.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import li.etc.paging.common.SimpleDiffAdapter
import model.StoryUnlockModel

class StoryUnlockAdapter : SimpleDiffAdapter<StoryUnlockModel, RecyclerView.ViewHolder>() {
    /**
     * The value is captured when each row is bound, so a callback set later only reaches rows
     * bound after that.
     */
    var callback: StoryUnlockCallback? = null

    override fun getItemViewType(position: Int): Int {
        // The view type depends on list size. For example, [Single] uses the single layout, while
        // [Single, Xyg] uses the Xyg layout for both rows.
        return when (getItem(position)) {
            is StoryUnlockModel.Single -> if (itemCount == 1) R.layout.item_story_unlock_xyg_single else R.layout.item_story_unlock_xyg
            is StoryUnlockModel.Xyg -> R.layout.item_story_unlock_xyg
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // This one layout is bound through two methods, one for each model subtype.
            R.layout.item_story_unlock_xyg -> when (val item = getItem(position)) {
                is StoryUnlockModel.Single -> (holder as StoryUnlockXygViewHolder).bindSingle(item, callback)
                is StoryUnlockModel.Xyg -> (holder as StoryUnlockXygViewHolder).bindXyg(item, callback)
            }

            R.layout.item_story_unlock_xyg_single -> {
                // The cast holds because only a Single can be given this view type.
                val item = getItem(position) as StoryUnlockModel.Single
                (holder as StoryUnlockXygSingleViewHolder).bind(item, callback)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_unlock_xyg -> StoryUnlockXygViewHolder.create(parent)
            R.layout.item_story_unlock_xyg_single -> StoryUnlockXygSingleViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * When the adapter's callback is null, taps on rows are dropped.
     */
    interface StoryUnlockCallback {
        fun onSingleClick(model: StoryUnlockModel.Single)
        fun onXygClick(model: StoryUnlockModel.Xyg)
    }
}
