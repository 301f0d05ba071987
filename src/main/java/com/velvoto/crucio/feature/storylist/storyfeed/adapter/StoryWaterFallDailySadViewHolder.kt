/*
 * Holds the binding of a daily-sad row with its root as the item view, and has no bind logic.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryFeedDailySadBinding

class StoryWaterFallDailySadViewHolder(val binding: ItemStoryFeedDailySadBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
