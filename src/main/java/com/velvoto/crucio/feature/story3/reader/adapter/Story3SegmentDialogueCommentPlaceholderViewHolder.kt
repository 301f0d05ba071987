/*
 * Wraps the comment placeholder row layout in the dialogue list. It has no bind logic, so the row
 * shows only what its layout defines.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueCommentPlaceholderBinding

internal class Story3SegmentDialogueCommentPlaceholderViewHolder(binding: ItemStory3SegmentDialogueCommentPlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
