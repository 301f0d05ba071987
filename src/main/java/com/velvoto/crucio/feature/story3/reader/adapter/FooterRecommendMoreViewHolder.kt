package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3FooterRecommendMoreBinding

/**
 * The trailing "more" button of the story3 footer recommend list (Story3FooterRecommendAdapter).
 */
class FooterRecommendMoreViewHolder(val binding: ItemStory3FooterRecommendMoreBinding) : RecyclerView.ViewHolder(binding.root)
