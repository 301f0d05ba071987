/*
 * Holds one chapter row's binding, with a cover width from dpToPx(80) and a cover height from
 * dpToPx(128), computed once per holder.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailChapterBinding
import unnamed.DimenUtils

class Story3DetailChapterViewHolder(@JvmField val binding: ItemStory3DetailChapterBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val coverWidth = DimenUtils.dpToPx(80)

    @JvmField
    val coverHeight = DimenUtils.dpToPx(128)
    companion object
}
