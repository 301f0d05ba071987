/*
 * Holds the click-space footer row; its binding is used only to supply the root view.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterClickSpaceBinding

class Story3SegmentFooterClickSpaceViewHolder(binding: ItemStory3SegmentFooterClickSpaceBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
