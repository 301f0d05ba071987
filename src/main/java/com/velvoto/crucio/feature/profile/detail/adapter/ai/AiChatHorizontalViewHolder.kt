/*
 * Binds an AI chat card: a cover image or avatar fallback, the character name, an interactive tag
 * and a selection marker. It mirrors the character card's branching on whether a background URL
 * exists, and it rebuilds the tag's rounded background on each bind.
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
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.databinding.ItemSelfAiChatBinding
import e4.c_2
import aichat.AiChatItem
import unnamed.DimenUtils as DpHelper

class AiChatHorizontalViewHolder(
    val binding: ItemSelfAiChatBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 8dp corners on all sides, used only for the tag background.
     */
    private val shapeModel = ShapeAppearanceModel.builder()
        .setAllCornerSizes(DpHelper.dpToPxFloat(8f))
        .build()
    /**
     * Same base color with alpha rising from 0x32 to 0xF0, top to bottom. It is passed to the
     * hierarchy only in the no-background branch.
     */
    private val placeholderDrawable: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0x32),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0x78),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0xF0),
        )
    )
    private val avatarSize = DpHelper.dpToPx(50)
    private val imageSize = DpHelper.dpToPx(70)

    fun bind(model: AiChatItem) {
        val character = model.character
        binding.apply {
            val avatarUrl = ApiUrl.Image.imageUrl(character.avatarUuid, avatarSize)
            val backgroundUrl = ApiUrl.Image.backgroundImageUrl(character.backgroundUuid, imageSize)
            // A non-empty background URL hides the avatar, and the hierarchy receives null.
            // Otherwise the hierarchy receives the placeholder gradient and the avatar is shown.
            // Both branches set every one of these on each bind, since holders are recycled.
            if (!backgroundUrl.isNullOrEmpty()) {
                imageView.hierarchy.z(null)

                val request = ImageRequestBuilder.newBuilderWithSource(backgroundUrl.toUri()).build()

                imageView.controller = c_2.g()
                    .a(imageView.controller)
                    .C(request)
                    .build()

                avatarView.visibility = View.GONE
            } else {
                imageView.hierarchy.z(placeholderDrawable)

                // avatarUrl may be null here, and the request source is then null too.
                val request = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri()).J(FrescoHelper.defaultRequestOption()).build()

                imageView.controller = c_2.g()
                    .a(imageView.controller)
                    .C(request)
                    .build()

                avatarView.visibility = View.VISIBLE
                avatarView.setImageURI(avatarUrl)
            }

            nameView.text = character.name

            // Every bind gives the tag the same fixed label. Its visibility depends only on
            // isInteractive.
            tagView.visibility = if (character.isInteractive) View.VISIBLE else View.GONE
            tagView.text = "互动番2.0"
            // A new shape drawable is built on each bind, tinted with 0x80000000.
            tagView.background = MaterialShapeDrawable(shapeModel).apply {
                setTint(0x80000000.toInt())
            }

            // Selection comes from the item model, not from adapter state, so it changes only when
            // the list delivers an updated item.
            selectedView.visibility = if (model.isSelected) View.VISIBLE else View.GONE
        }
    }

    companion object {
        fun create(group: ViewGroup): AiChatHorizontalViewHolder {
            return AiChatHorizontalViewHolder(
                ItemSelfAiChatBinding.inflate(LayoutInflater.from(group.context), group)
            )
        }
    }
}
