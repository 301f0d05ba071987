/*
 * Holds the loading row's binding and does no binding work of its own.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentLoadingBinding

class Story3SegmentLoadingViewHolder(private val binding: ItemStory3SegmentLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
