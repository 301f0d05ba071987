/*
 * Holds the header space row; its binding is used only to supply the root view.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentHeaderSpaceBinding

class Story3SegmentHeaderSpaceViewHolder(binding: ItemStory3SegmentHeaderSpaceBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
