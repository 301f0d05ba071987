/*
 * Wraps the adaptation item binding as a RecyclerView holder and precomputes its dimensions at
 * construction.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailAdaptationBinding
import unnamed.DimenUtils

class StoryDetailAdaptationViewHolder(val binding: ItemStoryDetailAdaptationBinding) : RecyclerView.ViewHolder(binding.root) {
    val sizePx = DimenUtils.dpToPx(45)
    /**
     * Uses the Float conversion, unlike sizePx.
     */
    val cornerRadius = DimenUtils.dpToPxFloat(3F)

    companion object
}
