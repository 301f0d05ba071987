package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterRecommendBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

/**
 * Recommendation footer holding a vertical list of recommended entries.
 */
class Story3SegmentFooterRecommendViewHolder(private val binding: ItemStory3SegmentFooterRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val recommendAdapter = Story3FooterRecommendAdapter()

    init {
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManagerFixed(binding.root.context)
            recyclerView.adapter = recommendAdapter
        }
    }

    companion object
}
