/*
 * Binds an AiSkinComposite into a list row: the skin's scaled static image, an optional animated
 * preview with its label, name, description, a status line and a styled creator line. Ownership
 * comes from comparing the signed-in user's uuid from AuthStore with the skin's author uuid. That
 * one flag drives both the status and creator texts. Image views are reset in each branch so a
 * reused row never keeps an earlier skin's picture.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.graphics.PointF
import android.graphics.Typeface
import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.DraweeControllerFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSkinSelfBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.AiSkinComposite

class AiSkinSelfViewHolder(val binding: ItemAiSkinSelfBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Scale size for both image URLs, 90 dp in pixels.
     */
    private val avatarSize = DimensionUtils.dp(90)

    init {
        // Focus at the horizontal center and top edge, so cropping keeps the top of each image.
        binding.image.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        binding.blurImage.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
    }

    fun bind(composite: AiSkinComposite) {
        val skin = composite.skin
        val divideImageUrl = ApiUrl.Image.scaleUrl(skin.imageUuid, avatarSize)
        // An empty static URL skips all loading and clears both images, even when an animated URL
        // exists.
        if (!divideImageUrl.isNullOrEmpty()) {
            val previewImageUrl = ApiUrl.Image.scaleUrl(skin.animatedImageUuid, avatarSize)
            if (!previewImageUrl.isNullOrEmpty()) {
                binding.labelView.isVisible = true
                val blurRequest = ImageRequestBuilder.newBuilderWithSource(previewImageUrl.toUri()).build()
                // The animated preview autoplays once loaded, and the current controller is passed
                // in as the old one.
                binding.blurImage.controller = DraweeControllerFactory.newControllerBuilder()
                    .setOldController(binding.blurImage.controller)
                    .setImageRequest(blurRequest)
                    .setAutoPlayAnimations(true)
                    .build()
            } else {
                binding.labelView.isGone = true
                binding.blurImage.setImageURI(Uri.EMPTY)
            }

            binding.image.hierarchy.setOverlayImage(null)

            val divideImageRequest = ImageRequestBuilder.newBuilderWithSource(divideImageUrl.toUri()).build()
            binding.image.controller = DraweeControllerFactory.newControllerBuilder()
                .setOldController(binding.image.controller)
                .setImageRequest(divideImageRequest)
                .build()
        } else {
            binding.labelView.isGone = true
            binding.blurImage.setImageURI(Uri.EMPTY)
            binding.image.setImageURI(Uri.EMPTY)
        }

        // Null or empty names fall back to a fixed placeholder.
        binding.nameView.text = (skin.name ?: "").ifEmpty { "未知皮肤" }
        binding.descriptionView.text = skin.desc
        val currentUserUuid = AuthStore.getInstance().getCurrentUserUuid()
        // Requiring a non-empty current uuid keeps a missing or empty login from matching a skin
        // whose author uuid is also missing or empty.
        val isMine = !currentUserUuid.isNullOrEmpty() && currentUserUuid == skin.authorUuid
        // Own skins show one fixed text when a publish time exists and another otherwise; skins by
        // other users get an empty status.
        binding.statusView.text = if (isMine) {
            if (skin.hasPublishTime()) "公开发售" else "仅自己可用"
        } else {
            ""
        }
        // The label prefix takes one color, then the name part is bold in a second color: a fixed
        // self text for own skins, otherwise @ followed by the author's name.
        binding.creatorView.text = buildSpannedString {
            color(ContextCompat.getColor(binding.root.context, R.color.gray_a3772f)) {
                append("创建者 ")
            }
            inSpans(
                ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.gray_50)),
                StyleSpan(Typeface.BOLD)
            ) {
                if (isMine) {
                    append("我自己")
                } else {
                    append("@" + composite.author.name)
                }
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiSkinSelfViewHolder {
            return AiSkinSelfViewHolder(ItemAiSkinSelfBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
