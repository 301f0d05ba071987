/*
 * Binds an AI character card: a Fresco cover image, a fallback avatar and the name, sized from
 * fixed dp values.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.ai

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.databinding.ItemSelfAiCharacterBinding
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.AiCharacterComposite as AiCharacterItem
import unnamed.DimenUtils as DpHelper

class AiCharacterHorizontalViewHolder(
    val binding: ItemSelfAiCharacterBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A gradient of one base color whose alpha rises from 0x32 to 0xF0, top to bottom, so the
     * cover grows more opaque toward the bottom. It is laid over the cover only when there is no
     * background image.
     */
    private val placeholderDrawable: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0x32),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0x78),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0xF0),
        )
    )
    /**
     * Sizes are converted once per holder and passed to the URL builder, which takes the image
     * size in pixels.
     */
    private val avatarSize = DpHelper.dpToPx(50)
    private val imageSize = DpHelper.dpToPx(70)

    fun bind(composite: AiCharacterItem) {
        val character = composite.character
        binding.apply {
            val avatarUrl = ApiUrl.Image.imageUrl(character.avatarImageUuid, avatarSize)
            val backgroundUrl = ApiUrl.Image.imageUrl(character.backgroundImageUuid, imageSize)
            // Each branch resets the overlay and the avatar's visibility, because holders are
            // recycled. Without both steps, a card could keep the previous item's overlay or
            // avatar. setOldController lets Fresco reuse the view's existing controller across
            // rebinds.
            if (!backgroundUrl.isNullOrEmpty()) {
                coverView.hierarchy.setOverlayImage(null)

                val request = ImageRequestBuilder.newBuilderWithSource(backgroundUrl.toUri()).build()

                coverView.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(coverView.controller)
                    .setImageRequest(request)
                    .build()

                avatarView.visibility = View.GONE
            } else {
                coverView.hierarchy.setOverlayImage(placeholderDrawable)

                // With no avatar URL, the request is null, so the cover gets a controller with no
                // image request.
                val request = avatarUrl?.let { ImageRequestBuilder.newBuilderWithSource(it.toUri()).setPostprocessor(FrescoHelper.createPlaceholder()).build() }

                coverView.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(coverView.controller)
                    .setImageRequest(request)
                    .build()

                avatarView.visibility = View.VISIBLE
                avatarView.setImageURI(avatarUrl)
            }

            nameView.text = character.name
        }
    }

    companion object {
        fun create(group: ViewGroup): AiCharacterHorizontalViewHolder {
            return AiCharacterHorizontalViewHolder(
                ItemSelfAiCharacterBinding.inflate(LayoutInflater.from(group.context), group)
            )
        }
    }
}
