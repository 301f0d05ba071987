/*
 * Holds one role card item's binding and a size from dpToPx(72), computed once when the holder is
 * created.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailRoleCardBinding
import unnamed.DimenUtils

class Story3DetailRoleCardViewHolder(@JvmField val binding: ItemStory3DetailRoleCardBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val size : Int = DimenUtils.dpToPx(72)
    companion object
}
