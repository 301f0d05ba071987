package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3FooterRecommendStoryBinding
import unnamed.getDimensionPixelSize

/**
 * A story row of the story3 footer recommend list (Story3FooterRecommendAdapter).
 */
class FooterRecommendStoryViewHolder(val binding: ItemStory3FooterRecommendStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The cover's request width, read once per holder: cover_size_96, as the other recommend rows
     * (Story3RecommendPageViewHolder, the story reader's footer recommend row).
     */
    val coverWidth = itemView.context.getDimensionPixelSize(R.dimen.cover_size_96)
}
