/*
 * Binds one AI character row of a RecyclerView to its inflated layout, loading images through
 * Fresco. The constructor sets fixed view state once: the crop focus and a theme-colored fade.
 * bind then fills each row, showing the avatar when there is no cover URL and the cover otherwise.
 * Because holders are recycled, bind sets or clears every view in both branches so nothing from a
 * previous row remains.
 */
package com.velvoto.crucio.feature.ai.home.page.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PointF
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
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.databinding.ItemAiCharacterIndexPageBinding
import unnamed.CharacterComposite
import unnamed.CountFormatter
import unnamed.DimenUtils
import unnamed.FrescoControllerFactory
import unnamed.DimenUtils as ThemeUtils

class AiCharacterIndexViewHolder(private val binding: ItemAiCharacterIndexPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel sizes passed to the URL builders; avatarUrl takes the size first, while imageUrl takes
     * it second.
     */
    private val avatarSize = DimenUtils.dp(80)
    private val coverSize = DimenUtils.dp(220)

    init {
        val resources = binding.root.resources
        // The theme is read once here, so the gradient color stays fixed for the life of this
        // holder.
        val gradientColorInt = if (ThemeUtils.isNightMode(resources)) {
            0xFF1C1D1D.toInt()
        } else {
            Color.WHITE
        }
        // A focus of (0.5, 0) keeps the top edge and horizontal center in view when the image is
        // cropped around the focus point.
        binding.coverImageView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.0f))
        binding.backgroundImageView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.0f))
        binding.gradientView.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(gradientColorInt)
        }
    }

    fun bind(characterComposite: CharacterComposite) {
        val aiCharacterBean = characterComposite.character
        val userBean = characterComposite.user

        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, aiCharacterBean.avatarUuid)
        val coverUrl = ApiUrl.Image.imageUrl(aiCharacterBean.coverUuid, coverSize)

        // With no cover, the avatar fills the cover view and also shows in avatarImageView;
        // otherwise the cover and an optional background are shown and the avatar view is hidden.
        if (coverUrl.isNullOrEmpty()) {
            // 没有动态的背景图片
            binding.dynamicBackgroundTagView.isVisible = false
            // Clears an image left by a previously bound row.
            binding.backgroundImageView.setImageURI(Uri.EMPTY)

            // 头像
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri())
                .O(FrescoHelper.ROUNDED_DECODE_OPTIONS)
                .build()
            // Passing the old controller lets Fresco reuse it instead of building a new one on
            // each bind.
            binding.coverImageView.controller = FrescoControllerFactory.getController()
                .newBuilder(binding.coverImageView.controller)
                .setImageRequest(imageRequest)
                .build()

            binding.avatarImageView.isVisible = true
            binding.avatarImageView.setImageURI(avatarUrl)
        } else {
            // 若是GIF得自动播放
            // 封面
            val backgroundUrl = ApiUrl.Image.imageUrl(aiCharacterBean.backgroundUuid, coverSize)
            if (!backgroundUrl.isNullOrEmpty()) {
                binding.dynamicBackgroundTagView.isVisible = true
                // Animated background images start playing as soon as they load.
                binding.backgroundImageView.controller = FrescoControllerFactory.getController().newBuilder(binding.backgroundImageView.controller)
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(backgroundUrl.toUri()).build())
                    .setAutoPlayAnimations(true)
                    .build()
            } else {
                binding.dynamicBackgroundTagView.isGone = true
                binding.backgroundImageView.setImageURI(Uri.EMPTY)
            }

            val imageRequest = ImageRequestBuilder.newBuilderWithSource(coverUrl.toUri()).build()
            binding.coverImageView.controller = FrescoControllerFactory.getController()
                .newBuilder(binding.coverImageView.controller)
                .setImageRequest(imageRequest)
                .build()

            binding.avatarImageView.isGone = true
        }

        // Runs after the image branch, so a premium character hides the dynamic background tag
        // even if that branch showed it; at most one of the two tags is visible.
        if (aiCharacterBean.isPremium) {
            binding.premiumTagView.isVisible = true
            binding.dynamicBackgroundTagView.isGone = true
        } else {
            binding.premiumTagView.isGone = true
        }

        binding.nameView.text = aiCharacterBean.name.orEmpty()
        binding.descriptionView.text = aiCharacterBean.description.orEmpty()

        // 用户名称
        if (userBean != null) {
            binding.authorNameView.isVisible = true
            binding.authorNameView.text = "@" + userBean.username
        } else {
            binding.authorNameView.isGone = true
        }

        // A count of zero or less hides the view.
        if (aiCharacterBean.chatCount > 0) {
            binding.chatCountView.isVisible = true
            binding.chatCountView.text = CountFormatter.format(aiCharacterBean.chatCount)
        } else {
            binding.chatCountView.isGone = true
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiCharacterIndexViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemAiCharacterIndexPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiCharacterIndexViewHolder(binding)
        }
    }

    /**
     * A vertical fade 30dp tall, going from alpha 0 at the top through 0x3f, 0xa5 and 0xe5 to the
     * opaque color, with a stop at each quarter; CLAMP paints everything below 30dp in the solid
     * color.
     */
    class GradientShaderFactory(color: Int) : ShapeDrawable.ShaderFactory() {
        private val gradient = LinearGradient(
            0f,
            0f,
            0f,
            DimenUtils.dpF(30f),
            intArrayOf(
                ColorUtils.setAlphaComponent(color, 0),
                ColorUtils.setAlphaComponent(color, 0x3f),
                ColorUtils.setAlphaComponent(color, 0xa5),
                ColorUtils.setAlphaComponent(color, 0xe5),
                color,
            ),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f),
            Shader.TileMode.CLAMP,
        )

        /**
         * Returns the same shader for any size, so the fade stays 30dp tall at the top instead of
         * stretching with the view.
         */
        override fun resize(width: Int, height: Int): Shader {
            return gradient
        }
    }
}
