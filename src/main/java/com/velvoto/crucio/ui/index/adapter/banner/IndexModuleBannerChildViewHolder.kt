/*
 * Binds one banner slide: it loads the image at the width it is given, and shows the title and
 * subtitle, using empty text for null. Behind the text it places a top-to-bottom gradient. create
 * inflates the layout without attaching it to the parent, as RecyclerView requires for item views.
 */
package com.velvoto.crucio.ui.index.adapter.banner

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.image.ImageUrlBuilder
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndexModuleBannerChildBinding
import model.ItemModel

class IndexModuleBannerChildViewHolder(val binding: ItemIndexModuleBannerChildBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(banner: ItemModel.Banner, imageWidth: Int) {
        binding.imageView.setImageURI(ImageUrlBuilder.buildImageUrl(banner.imageUrl, imageWidth))
        binding.titleView.text = banner.title ?: ""
        binding.descView.text = banner.subtitle ?: ""

        // The gradient only backs the texts, so it is dropped when both are empty
        val secondCover = if (banner.title.isNullOrEmpty() && banner.subtitle.isNullOrEmpty()) {
            null
        } else {
            // A new drawable is built on each bind, with the first color at the top and the second
            // at the bottom.
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x495052, 0x66495052))
        }
        // Assigning null also clears a gradient left by the previous banner when this holder is
        // recycled.
        binding.backgroundView.background = secondCover
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleBannerChildViewHolder {
            val binding = ItemIndexModuleBannerChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleBannerChildViewHolder(binding)
        }
    }
}
