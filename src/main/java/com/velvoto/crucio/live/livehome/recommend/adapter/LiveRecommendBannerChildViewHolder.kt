/*
 * Inflates and binds one banner cell, loading the banner image from a URL that ImageUrls builds
 * for a width derived from the screen.
 */
package com.velvoto.crucio.live.livehome.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveRecommendBannerChildBinding
import unnamed.DimenUtils
import image.ImageUrls
import nb.LiveBanner as Banner
import screen.ScreenUtils

class LiveRecommendBannerChildViewHolder(private val binding: ItemLiveRecommendBannerChildBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder as the screen width minus DimenUtils.dp(40); if dp(40) is 120 on a
     * 1080-wide screen, the width is 960.
     */
    private val imageWidth = ScreenUtils.getScreenSize(binding.root.context).width - DimenUtils.dp(40)

    companion object ChildViewHolderFactory {
        fun create(parent: ViewGroup): LiveRecommendBannerChildViewHolder {
            // The view is inflated without attaching to the parent, because RecyclerView attaches
            // holder views itself.
            val view = ItemLiveRecommendBannerChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveRecommendBannerChildViewHolder(view)
        }
    }

    fun bind(banner: Banner) {
        // A null URL from buildImageUrl becomes an empty string, so setImageURI always receives a
        // non-null String.
        binding.imageViewAlt.setImageURI(ImageUrls.buildImageUrl(banner.imageUrl, imageWidth) ?: "")
    }
}
