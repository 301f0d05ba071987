/*
 * Wraps the app-theme decoration binding as a RecyclerView holder, computing one DimenUtils size
 * at construction.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationAppThemeBinding
import unnamed.DimenUtils

class StoryDetailAppThemeViewHolder(val binding: ItemStoryDetailDecorationAppThemeBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Evaluated per instance, so every holder repeats the conversion.
     */
    val sizePx = DimenUtils.dpToPx(180)

    companion object
}
