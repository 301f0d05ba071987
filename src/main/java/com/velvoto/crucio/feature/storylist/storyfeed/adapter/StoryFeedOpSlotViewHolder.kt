/*
 * Holds an op-slot row's binding and the 220 dp pixel width the adapter uses to size that row's
 * image request.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryFeedOpSoltBinding
import unnamed.dpToPx

class StoryFeedOpSlotViewHolder(val binding: ItemStoryFeedOpSoltBinding) : RecyclerView.ViewHolder(binding.root) {
    val imageWidth = dpToPx(220)

    companion object
}
