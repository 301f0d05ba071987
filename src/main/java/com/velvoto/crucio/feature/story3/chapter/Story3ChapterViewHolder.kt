package com.velvoto.crucio.feature.story3.chapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3ChapterBinding

/**
 * Holds the bound views of one chapter row; the adapter fills them.
 */
class Story3ChapterViewHolder(
    val binding: ItemStory3ChapterBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
