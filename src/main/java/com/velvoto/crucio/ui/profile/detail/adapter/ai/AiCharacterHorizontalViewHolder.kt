/*
 * Binds an AI character into a row that shows either its background image or, when it has none,
 * its avatar. A non-empty background URL wins and hides the separate avatar view. Otherwise a dark
 * top-to-bottom gradient overlays the main image, which loads the avatar through a placeholder
 * postprocessor, and the avatar view shows the same URL.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ai

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemSelfAiCharacterBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import unnamed.DimensionUtils
import unnamed.AiCharacterComposite

class AiCharacterHorizontalViewHolder(val binding: ItemSelfAiCharacterBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel sizes passed to the image URL helpers: 50dp for the avatar and 70dp of width for
     * backgrounds.
     */
    private val avatarSize = DimensionUtils.dpToPxInt(50)
    private val imageWidth = DimensionUtils.dpToPxInt(70)

    /**
     * Three stops of one dark colour with alpha 50, 120 and 240 out of 255, so the tint grows
     * heavier toward the bottom.
     */
    private val placeholderDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 50),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240)
        )
    )

    fun bind(composite: AiCharacterComposite) {
        val character = composite.character
        val imageUrl = ApiUrl.Image.getUrl(character.avatarImageUuid, avatarSize)
        val backgroundImageUrl = ApiUrl.Image.getBackgroundUrl(character.backgroundImageUuid, imageWidth)

        if (!backgroundImageUrl.isNullOrEmpty()) {
            // Holders are recycled and the other branch sets an overlay, so it is cleared here to
            // avoid a leftover gradient.
            binding.avatar.hierarchy.setOverlayImage(null)

            val request = ImageRequestBuilder.newBuilderWithSource(backgroundImageUrl.toUri()).build()
            // Passing the old controller lets Fresco reuse it rather than start from scratch on
            // each bind.
            binding.avatar.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.avatar.controller)
                .setImageRequest(request)
                .build()

            // Both branches set avatarView's visibility, so a recycled row never keeps the state
            // left by its previous character.
            binding.avatarView.isVisible = false
        } else {
            binding.avatar.hierarchy.setOverlayImage(placeholderDrawable)

            // imageUrl may be null here, in which case no request is set.
            val request = imageUrl?.let { ImageRequestBuilder.newBuilderWithSource(it.toUri()).setPostprocessor(FrescoHelper.createPlaceholder()).build() }
            binding.avatar.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.avatar.controller)
                .setImageRequest(request)
                .build()

            binding.avatarView.isVisible = true
            binding.avatarView.setImageURI(imageUrl)
        }

        // The name is set in both cases, whichever image path was taken.
        binding.nameView.text = character.name
    }

    companion object {
        fun create(parent: ViewGroup): AiCharacterHorizontalViewHolder {
            val binding = ItemSelfAiCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)
            return AiCharacterHorizontalViewHolder(binding)
        }
    }
}
