/*
 * Holds the op-slot banner binding and bannerHeight, which the adapter passes when building the
 * banner image URL.
 */
package com.velvoto.crucio.feature.moment.adapter.tags

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentOpSlotBinding
import unnamed.DimenUtils

class AlneDexBannerViewHolder(val binding: ItemMomentOpSlotBinding) : RecyclerView.ViewHolder(binding.root) {
    val bannerHeight = DimenUtils.dpToPxInt(440)

    companion object
}
