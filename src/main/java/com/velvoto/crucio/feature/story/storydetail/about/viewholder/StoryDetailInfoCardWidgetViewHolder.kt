/*
 * Wraps the info-card decoration binding as a RecyclerView holder and computes one DimenUtils
 * dimension when each holder instance is created.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationInfoCardWidgetBinding
import unnamed.DimenUtils

class StoryDetailInfoCardWidgetViewHolder(val binding: ItemStoryDetailDecorationInfoCardWidgetBinding) : RecyclerView.ViewHolder(binding.root) {
    val sizePx = DimenUtils.dpToPx(170)

    companion object
}
