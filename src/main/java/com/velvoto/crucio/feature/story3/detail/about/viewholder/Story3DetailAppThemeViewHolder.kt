/*
 * Holds one app-theme decoration item's binding and a size from dpToPx(180), computed once when
 * the holder is created.
 */
package com.velvoto.crucio.feature.story3.detail.about.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3DetailDecorationAppThemeBinding
import unnamed.DimenUtils

class Story3DetailAppThemeViewHolder(@JvmField val binding: ItemStory3DetailDecorationAppThemeBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val size : Int = DimenUtils.dpToPx(180)
    companion object
}
