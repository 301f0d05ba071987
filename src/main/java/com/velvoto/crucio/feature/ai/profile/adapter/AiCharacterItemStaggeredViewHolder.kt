/*
 * Binds one AiCharacterComposite into a staggered grid cell, using the same cover choice as the
 * normal row with larger image sizes. A portrait URL makes the portrait the cover, with an
 * animated layer and label when an animated URL is also built. Otherwise the avatar fills the
 * cover under a placeholder overlay and the avatar view is shown. At construction the content area
 * also gets a gradient background in a color picked from the current dark-mode setting. Each bind
 * resets every view it touches, so recycled cells never show an earlier character's state.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemAiCharacterStaggeredBinding
import unnamed.AiCharacterComposite
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.DraweeControllerFactory

class AiCharacterItemStaggeredViewHolder(private val binding: ItemAiCharacterStaggeredBinding) : RecyclerView.ViewHolder(binding.root) {
    // Fades the given color in over the top 30dp
    class GradientShaderFactory(color: Int) : ShapeDrawable.ShaderFactory() {
        /**
         * Built once per factory. The gradient runs vertically from y=0 to y=30dp, and CLAMP fills
         * everything below 30dp with the full color. Alpha rises through the stops 0x00, 0x3F,
         * 0xA5 and 0xE5, ending at the color's own alpha. At 15dp (stop 0.5) the alpha is 0xA5.
         */
        private val gradient = LinearGradient(
            0F,
            0F,
            0F,
            DimenUtils.dpToPxFloat(30F),
            intArrayOf(
                ColorUtils.setAlphaComponent(color, 0x00),
                ColorUtils.setAlphaComponent(color, 0x3F),
                ColorUtils.setAlphaComponent(color, 0xA5),
                ColorUtils.setAlphaComponent(color, 0xE5),
                color
            ),
            floatArrayOf(0F, 0.25F, 0.5F, 0.75F, 1F),
            Shader.TileMode.CLAMP
        )

        /**
         * Returns the same shader for any size, so the fade height stays 30dp however tall the
         * cell is.
         */
        override fun resize(width: Int, height: Int): Shader = gradient
    }

    /**
     * Larger than the normal row's sizes because the staggered cell shows bigger images.
     */
    private val avatarSize = DimenUtils.dpToPx(80)
    private val coverSize = DimenUtils.dpToPx(220)
    private val placeholderDrawable = ColorDrawable(0x8011161C.toInt())

    init {
        // Read once when the holder is created, so the background color keeps the mode that was
        // active at that moment.
        val bgColorInt = if (DimenUtils.isDarkMode(binding.root.resources)) {
            0xFF1C1D1D.toInt()
        } else {
            Color.WHITE
        }
        CommonUtils2.setPointF(0.5F, 0F, binding.coverView.hierarchy)
        CommonUtils2.setPointF(0.5F, 0F, binding.animatedImageView.hierarchy)
        // The background is set once here and never touched in bind, so every character shown in
        // this cell shares it.
        binding.contentLayout.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(bgColorInt)
        }
    }

    fun bind(aiCharacter: AiCharacterComposite) {
        val character = aiCharacter.character

        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarImageUuid)
        val coverUrl = ApiUrl.Image.getImageUrl(character.portraitSketchImageUuid, coverSize)

        // Only the portrait URL decides the branch. The avatar URL is used only when this check
        // fails.
        if (!coverUrl.isNullOrEmpty()) {
            val animatedUrl = ApiUrl.Image.buildUrl(
                coverSize,
                character.portraitSketchAnimatedImageUuid,
                ApiUrl.Image.format
            )

            if (!animatedUrl.isNullOrEmpty()) {
                binding.labelView.isVisible = true
                binding.animatedImageView.controller = DraweeControllerFactory.newBuilder().apply {
                    // Reusing the old controller lets a recycled cell swap images without
                    // attaching a new controller.
                    setOldController(binding.animatedImageView.controller)
                    setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                    setTapToRetryEnabled(true)
                }.build()
            } else {
                binding.labelView.isVisible = false
                // Clears the animated layer so a previous character's animation does not stay
                // visible.
                binding.animatedImageView.setImageURI(Uri.EMPTY)
            }

            // Removes a placeholder overlay that an earlier fallback bind on this cell may have
            // set.
            binding.coverView.hierarchy.setOverlayImage(null)
            val coverRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl)).build()
            binding.coverView.controller = DraweeControllerFactory.newBuilder().apply {
                setOldController(binding.coverView.controller)
                setImageRequest(coverRequest)
            }.build()

            binding.avatarView.isVisible = false
        } else {
            binding.labelView.isVisible = false
            binding.animatedImageView.setImageURI(Uri.EMPTY)

            // Without a portrait, the blurred avatar stands in as the cover
            binding.coverView.hierarchy.setOverlayImage(placeholderDrawable)
            // Uses the avatar for the cover, with the DominantColorHelper postprocessor applied.
            // avatarUrl may be null here.
            val avatarRequest = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.let { Uri.parse(it) }).apply {
                setPostprocessor(DominantColorHelper.createConfig())
            }.build()
            binding.coverView.controller = DraweeControllerFactory.newBuilder().apply {
                setOldController(binding.coverView.controller)
                setImageRequest(avatarRequest)
            }.build()

            binding.avatarView.isVisible = true
            binding.avatarView.setImageURI(avatarUrl)
        }

        // Runs after the cover branch, so game mode hides the label even when an animated URL was
        // found.
        if (character.isGameMode) {
            binding.gameModeView.isVisible = true
            binding.labelView.isVisible = false
        } else {
            binding.gameModeView.isVisible = false
        }

        binding.textView.text = character.name
        binding.descView.text = character.trimmedDesc
        // The badge shows only for the exact string "private". Any other value, including null,
        // hides it.
        binding.privacyView.isVisible = character.visibility == "private"
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches item views
         * itself.
         */
        fun create(viewGroup: ViewGroup): AiCharacterItemStaggeredViewHolder {
            return AiCharacterItemStaggeredViewHolder(
                ItemAiCharacterStaggeredBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            )
        }
    }
}
