/*
 * Holds the simple-end footer row's binding and does no binding work of its own.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterSimpleEndBinding

class Story3SegmentFooterSimpleEndViewHolder(private val binding: ItemStory3SegmentFooterSimpleEndBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
