/*
 * Holds the banner item's binding and a fixed 440dp width that the adapter uses when requesting
 * banner images.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchBannerBinding
import unnamed.DimenUtils

class SearchBannerViewHolder(val binding: ItemSearchBannerBinding) : RecyclerView.ViewHolder(binding.root) {
    val bannerWidth = DimenUtils.dp2px(440f)
}
