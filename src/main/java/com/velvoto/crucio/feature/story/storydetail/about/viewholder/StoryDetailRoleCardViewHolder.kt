/*
 * Wraps the role-card item binding as a RecyclerView holder, computing one DimenUtils dimension
 * per holder at construction.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailRoleCardBinding
import unnamed.DimenUtils

class StoryDetailRoleCardViewHolder(val binding: ItemStoryDetailRoleCardBinding) : RecyclerView.ViewHolder(binding.root) {
    val sizePx = DimenUtils.dpToPx(72)

    companion object
}
