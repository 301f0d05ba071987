/*
 * Wraps the role item binding as a RecyclerView holder, computing one DimenUtils dimension per
 * holder at construction.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailRoleBinding
import unnamed.DimenUtils

class StoryDetailRoleViewHolder(val binding: ItemStoryDetailRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    val sizePx = DimenUtils.dpToPx(60)

    companion object
}
