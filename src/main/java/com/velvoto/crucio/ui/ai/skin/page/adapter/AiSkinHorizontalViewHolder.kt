/*
 * Binds a Skin to a row from two images: the cover, built from imageUuid, and an animated label,
 * built from animatedImageUuid, both passed through resizedUrl with imageSize. The cover URL
 * decides the whole layout: without it nothing is loaded; with it, the label is handled first and
 * then the cover's controller is replaced. Each branch sets or clears every view, so a reused
 * holder keeps no image from its previous skin.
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
import com.velvoto.crucio.databinding.ItemAiSkinHorizontalBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.Skin

class AiSkinHorizontalViewHolder(val binding: ItemAiSkinHorizontalBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): AiSkinHorizontalViewHolder {
            val binding = ItemAiSkinHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiSkinHorizontalViewHolder(binding)
        }
    }

    private val imageSize = DimensionUtils.dp(126)

    fun bindSkin(skin: Skin) {
        val cover = ApiUrl.Image.resizedUrl(skin.imageUuid, imageSize)
        // With no cover, the label is skipped as well: a skin that has an animated image but no
        // cover shows both images empty and the label hidden.
        if (cover.isNullOrEmpty()) {
            binding.labelView.isVisible = false
            binding.labelImage.setImageURI(Uri.EMPTY)
            binding.cover.setImageURI(Uri.EMPTY)
        } else {
            val label = ApiUrl.Image.resizedUrl(skin.animatedImageUuid, imageSize)
            if (label.isNullOrEmpty()) {
                binding.labelView.isVisible = false
                binding.labelImage.setImageURI(Uri.EMPTY)
            } else {
                binding.labelView.isVisible = true

                val labelController = Fresco.newDraweeControllerBuilder()
                    .setOldController(binding.labelImage.controller)
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(label.toUri()).build())
                    .setAutoPlayAnimations(true)
                    .build()
                binding.labelImage.controller = labelController
            }

            // Removes any overlay from the cover's hierarchy before loading; unlike the label's
            // controller, the cover controller does not turn on auto-play.
            binding.cover.hierarchy.setOverlayImage(null)
            val coverRequest = ImageRequestBuilder.newBuilderWithSource(cover.toUri()).build()
            val coverController = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.cover.controller)
                .setImageRequest(coverRequest)
                .build()
            binding.cover.controller = coverController
        }
    }
}
