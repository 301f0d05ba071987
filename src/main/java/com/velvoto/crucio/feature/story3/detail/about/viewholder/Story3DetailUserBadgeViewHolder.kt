/*
 * Holds one user badge item's binding and a size from dpToPx(72), computed once when the holder is
 * created.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailUserBadgeBinding
import unnamed.DimenUtils

class Story3DetailUserBadgeViewHolder(@JvmField val binding: ItemStory3DetailUserBadgeBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val size : Int = DimenUtils.dpToPx(72)
    companion object
}
