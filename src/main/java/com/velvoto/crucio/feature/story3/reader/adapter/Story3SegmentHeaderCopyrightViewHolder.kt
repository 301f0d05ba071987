package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentHeaderCopyrightBinding

class Story3SegmentHeaderCopyrightViewHolder(private val binding: ItemStory3SegmentHeaderCopyrightBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
