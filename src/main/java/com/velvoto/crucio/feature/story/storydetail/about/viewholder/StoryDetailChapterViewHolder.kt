/*
 * Wraps the chapter item binding as a RecyclerView holder and computes two DimenUtils dimensions,
 * a size and a width, at construction.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailChapterBinding
import unnamed.DimenUtils

class StoryDetailChapterViewHolder(val binding: ItemStoryDetailChapterBinding) : RecyclerView.ViewHolder(binding.root) {
    val sizePx = DimenUtils.dpToPx(80)
    val widthPx = DimenUtils.dpToPx(128)

    companion object
}
