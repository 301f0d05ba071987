/*
 * Binds an AiChat to a grid card that shows either the character's poster, with an optional
 * animated watermark and label, or, when no poster URL resolves, the avatar loaded into the poster
 * slot under a placeholder overlay. Setup done once in the constructor fixes the crop focus and
 * installs a fade gradient whose end color follows DarkModeChecker.isDarkMode. After that, bind
 * only swaps images, visibility and text, so a recycled holder is brought up to date by calling
 * bind again. Every image load passes the view's existing Fresco controller to the builder for
 * reuse.
 */
package com.velvoto.crucio.feature.ai.chat.adapter

import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.databinding.ItemAiChatStaggeredBinding
import aichat.AiChat
import unnamed.DimenUtils as DarkModeChecker
import unnamed.DimensionUtils
import android.view.View

class AiChatStaggeredViewHolder(
    val binding: ItemAiChatStaggeredBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to parent, since RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): AiChatStaggeredViewHolder {
            val binding = ItemAiChatStaggeredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiChatStaggeredViewHolder(binding)
        }
    }

    /**
     * Pixel sizes sent to ApiUrl.Image: 80dp for the avatar and 220dp for the poster and watermark
     * resize, computed once per holder.
     */
    private val avatarSize = DimensionUtils.dp(80)
    private val coverSize = DimensionUtils.dp(220)
    private val placeholderDrawable = ColorDrawable(0x8011161C.toInt())

    init {
        // The gradient's solid end color is dark when DarkModeChecker.isDarkMode reports dark mode
        // and white otherwise.
        val color = if (DarkModeChecker.isDarkMode(binding.root.resources)) {
            0xff1c1d1d.toInt()
        } else {
            0xffffffff.toInt()
        }

        // Anchors both images at top center (x 0.5, y 0), so a focus crop trims from the bottom
        // and keeps the top visible.
        binding.posterView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        binding.watermarkView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        binding.gradientView.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(color)
        }
    }

    fun bind(aiChat: AiChat) {
        val character = aiChat.character
        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, character.avatar)
        val posterUrl = ApiUrl.Image.resizeUrl(character.poster, coverSize)
        // No usable poster: clear the watermark and label, cover the poster slot with the
        // placeholder overlay and show the avatar both behind it and in avatarView.
        if (posterUrl.isNullOrEmpty()) {
            binding.labelView.visibility = View.GONE
            binding.watermarkView.setImageURI(Uri.EMPTY)
            binding.posterView.hierarchy.setOverlayImage(placeholderDrawable)

            val request = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri())
                .J(FrescoHelper.avatarBackgroundOption())
                .build()

            // Passing the old controller lets Fresco reuse it on a recycled holder.
            binding.posterView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.posterView.controller)
                .setImageRequest(request)
                .build()
            binding.avatarView.visibility = View.VISIBLE
            binding.avatarView.setImageURI(avatarUrl)
        } else {
            val watermarkUrl = ApiUrl.Image.resizeUrl(character.watermark, coverSize)
            // The watermark is optional, and labelView is shown only when a watermark URL exists.
            if (watermarkUrl.isNullOrEmpty()) {
                binding.labelView.visibility = View.GONE
                binding.watermarkView.setImageURI(Uri.EMPTY)
            } else {
                binding.labelView.visibility = View.VISIBLE
                binding.watermarkView.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(binding.watermarkView.controller)
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(watermarkUrl.toUri()).build())
                    .setAutoPlayAnimations(true)
                    .build()
            }
            val currentPosterUrl = posterUrl

            // Cleared because a recycled holder may still carry the placeholder overlay from an
            // earlier bind that had no poster.
            binding.posterView.hierarchy.setOverlayImage(null)
            val request = ImageRequestBuilder.newBuilderWithSource(currentPosterUrl.toUri())
                .build()

            binding.posterView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.posterView.controller)
                .setImageRequest(request)
                .build()
            binding.avatarView.visibility = View.GONE
        }

        // Runs after the image branches because game mode overrides them: labelView is hidden even
        // if the watermark branch made it visible.
        if (character.isGameMode) {
            binding.gameModeView.isVisible = true
            binding.labelView.visibility = View.GONE
        } else {
            binding.gameModeView.isVisible = false
        }

        binding.nameView.text = character.name.orEmpty()

        binding.descView.text = character.description.orEmpty()

        // Shown only when sticky is exactly true.
        binding.stickyView.isGone = aiChat.sticky != true
    }

    /**
     * One vertical gradient over the top 30dp with alphas 0, 63, 165, 229 and 255 (integer math,
     * e.g. 65*255/100 = 165) at 0%, 25%, 50%, 75% and 100%. CLAMP keeps the full color below 30dp.
     */
    private class GradientShaderFactory(@ColorInt color: Int) : ShapeDrawable.ShaderFactory() {

        val gradient: LinearGradient = LinearGradient(
            0f, 0f,
            0f, DimensionUtils.dpToPxFloat(30f),
            intArrayOf(
                ColorUtils.setAlphaComponent(color, 0 * 255 / 100),
                ColorUtils.setAlphaComponent(color, 25 * 255 / 100),
                ColorUtils.setAlphaComponent(color, 65 * 255 / 100),
                ColorUtils.setAlphaComponent(color, 90 * 255 / 100),
                color
            ),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f),
            Shader.TileMode.CLAMP
        )

        /**
         * Returns the same shader for every size, so the fade stays 30dp tall at the top whatever
         * the view height.
         */
        override fun resize(width: Int, height: Int): Shader {
            return gradient
        }
    }
}
