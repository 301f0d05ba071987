/*
 * Binds one Skin to a row: a cover image, an optional label image and the use count as text.
 * create inflates the layout without attaching it to the parent, because RecyclerView attaches
 * rows itself. bindSkin sets or clears every view on each call, so a holder reused for another
 * skin shows nothing from its earlier skin.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemAiSkinConfigRecommendBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.Skin

class AiSkinConfigRecommendItemViewHolder(val binding: ItemAiSkinConfigRecommendBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): AiSkinConfigRecommendItemViewHolder {
            val binding = ItemAiSkinConfigRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiSkinConfigRecommendItemViewHolder(binding)
        }
    }

    private val imageSize = DimensionUtils.dp(108)

    fun bindSkin(skin: Skin) {
        val cover = ApiUrl.Image.resizedUrl(skin.imageUrl, imageSize)
        binding.cover.setImageURI(cover)

        val label = ApiUrl.Image.resizedUrl(skin.labelUrl, imageSize)
        // A null or empty label URL hides the label view and clears its image, so a reused holder
        // does not keep the previous skin's label.
        if (label.isNullOrEmpty()) {
            binding.labelView.isVisible = false
            binding.labelImage.setImageURI(Uri.EMPTY)
        } else {
            binding.labelView.isVisible = true

            // Passing the old controller lets Fresco reuse it instead of building a fresh one, and
            // auto-play starts an animated label as soon as it loads.
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.labelImage.controller)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(label.toUri()).build())
                .setAutoPlayAnimations(true)
                .build()
            binding.labelImage.controller = controller
        }

        binding.countText.text = skin.useCount.toString()
    }
}
