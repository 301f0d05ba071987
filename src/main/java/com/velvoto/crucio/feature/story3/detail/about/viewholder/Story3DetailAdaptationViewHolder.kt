/*
 * Holds one adaptation row's binding, with a size from dpToPx(45) and a corner radius from
 * dp2pxFloat(3f), both computed once per holder.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailAdaptationBinding
import unnamed.DimenUtils

class Story3DetailAdaptationViewHolder(@JvmField val binding: ItemStory3DetailAdaptationBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val size = DimenUtils.dpToPx(45)
    @JvmField
    val cornerRadius = DimenUtils.dp2pxFloat(3f)
    companion object
}
