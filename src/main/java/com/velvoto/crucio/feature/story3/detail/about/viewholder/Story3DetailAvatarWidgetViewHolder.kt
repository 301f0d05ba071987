/*
 * Holds one avatar widget decoration item's binding and a size from dpToPx(80), computed once when
 * the holder is created.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailDecorationAvatarWidgetBinding
import unnamed.DimenUtils

class Story3DetailAvatarWidgetViewHolder(@JvmField val binding: ItemStory3DetailDecorationAvatarWidgetBinding) :
    RecyclerView.ViewHolder(
        binding.root
    ) {
    @JvmField
    val size : Int = DimenUtils.dpToPx(80)
    companion object
}
