/*
 * Binds one Skin into a grid cell: a scaled static image, an optional animated preview, the name,
 * a use count and a like count. The constructor gives the background a vertical gradient once, and
 * the PaintDrawable asks GradientShaderFactory for a shader sized to its bounds. Factory.create
 * inflates the item binding, and bind runs on each reuse. Every branch of bind resets the views it
 * might have set for an earlier skin.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.DraweeControllerFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemAiSkinGridBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.Skin

class AiSkinRecommendViewHolder(val binding: ItemAiSkinGridBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Target size passed to the URL scaler for both images, 220 dp converted to pixels.
     */
    private val imageSize = DimensionUtils.dp(220)

    init {
        binding.background.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(0xFF1C1D1D.toInt())
        }
    }

    fun bind(skin: Skin) {
        val divideImageUrl = ApiUrl.Image.scaleUrl(skin.imageUuid, imageSize)
        // Without a static image URL nothing is loaded, even if an animated one exists; the else
        // branch clears both images and hides the label.
        if (!divideImageUrl.isNullOrEmpty()) {
            val previewImageUrl = ApiUrl.Image.scaleUrl(skin.animatedImageUuid, imageSize)
            if (!previewImageUrl.isNullOrEmpty()) {
                binding.labelView.isVisible = true
                val blurRequest = ImageRequestBuilder.newBuilderWithSource(previewImageUrl.toUri()).build()
                binding.blurImage.controller = DraweeControllerFactory.newControllerBuilder()
                    .setOldController(binding.blurImage.controller)
                    .setImageRequest(blurRequest)
                    .setAutoPlayAnimations(true)
                    .build()
            } else {
                binding.labelView.isGone = true
                // Loading an empty URI clears what a recycled cell showed for its previous skin.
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

        val name = skin.name ?: ""
        // A null or empty name falls back to a fixed placeholder text.
        binding.nameView.text = name.ifEmpty { "未知皮肤" }
        val useCount = skin.useCount
        // Zero or negative counts show a dash, so 0 gives "-" and 12 gives "12".
        binding.countView.text = when {
            useCount > 0 -> useCount.toString()
            else -> "-"
        }

        // A null like count becomes -1, so null and 0 both hide the like views.
        val likeCount = skin.likeCount ?: -1L
        if (likeCount > 0) {
            binding.likeCountView.isVisible = true
            binding.likeView.isVisible = true
            binding.likeCountView.text = likeCount.toString()
            // A null isLiked counts as not liked; the activated state lets state-aware colors
            // follow it.
            binding.likeCountView.isActivated = skin.isLiked == true
            binding.likeView.setLiked(skin.isLiked == true)
        } else {
            binding.likeCountView.isGone = true
            binding.likeView.isGone = true
        }
    }

    // Vertical gradient from transparent to the given color, stretched to the drawable height.
    private class GradientShaderFactory(color: Int) : ShapeDrawable.ShaderFactory() {
        private val matrix = Matrix()
        private val gradient = LinearGradient(
            0f,
            0f,
            0f,
            1f,
            ColorUtils.setAlphaComponent(color, 0),
            color,
            Shader.TileMode.CLAMP
        )

        /**
         * Rescales the shared 0..1 gradient to the drawable height. At height 300 it runs from
         * fully transparent at y 0 to the opaque color at y 300, and the same shader object is
         * returned each time.
         */
        override fun resize(width: Int, height: Int): Shader {
            gradient.getLocalMatrix(matrix)
            matrix.setScale(1f, height.toFloat())
            gradient.setLocalMatrix(matrix)
            return gradient
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiSkinRecommendViewHolder {
            return AiSkinRecommendViewHolder(ItemAiSkinGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
