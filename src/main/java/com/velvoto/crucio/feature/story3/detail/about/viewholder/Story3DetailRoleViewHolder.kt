/*
 * Holds one role item's binding and a size from dpToPx(60), computed once when the holder is
 * created.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailRoleBinding
import unnamed.DimenUtils

class Story3DetailRoleViewHolder(@JvmField val binding: ItemStory3DetailRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val size = DimenUtils.dpToPx(60)
    companion object
}
