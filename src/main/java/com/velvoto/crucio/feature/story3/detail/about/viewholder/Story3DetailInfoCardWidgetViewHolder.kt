/*
 * Holds one info card widget decoration item's binding and a size from dpToPx(170), computed once
 * when the holder is created.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailDecorationInfoCardWidgetBinding
import unnamed.DimenUtils

class Story3DetailInfoCardWidgetViewHolder(@JvmField val binding: ItemStory3DetailDecorationInfoCardWidgetBinding) :
    RecyclerView.ViewHolder(
        binding.root
    ) {
    @JvmField
    val size : Int = DimenUtils.dpToPx(170)
        companion object
}
