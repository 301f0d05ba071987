/*
 * Holds the simple-recommend footer row's binding and does no binding work of its own.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterSimpleRecommendBinding

class Story3SegmentFooterSimpleRecommendViewHolder(private val binding: ItemStory3SegmentFooterSimpleRecommendBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
