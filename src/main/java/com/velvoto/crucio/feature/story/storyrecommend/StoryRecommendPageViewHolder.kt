/*
 * Holds the bound views of one recommend row, along with the cover size in pixels, read once from
 * a dimension resource when the holder is created, and the click listener the adapter assigns on
 * each bind.
 */
package com.velvoto.crucio.feature.story.storyrecommend

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryRecommendPageBinding
import unnamed.BindingConsumer
import unnamed.DimenUtils

internal class StoryRecommendPageViewHolder(val binding: ItemStoryRecommendPageBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
    }

    val coverSize: Int

    var listener: BindingConsumer? = null

    init {
        coverSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.cover_size_96)
    }
}
