/*
 * Binds one AI character card in a RecyclerView list. The init block builds a fixed-height fade
 * background for the text area once per holder. Each bind call then picks one of two image paths:
 * the portrait sketch, with an optional animated layer, or a fallback that uses the avatar as the
 * cover under a placeholder overlay. After that it fills the text and count views. Last, it
 * rebuilds the tracking params and the click listener. Each branch resets every view it can leave
 * changed, because a recycled holder still carries the previous item's state.
 */
package com.velvoto.crucio.feature.ai.home.page.adapter

import android.graphics.LinearGradient
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterIndexCharacterBinding
import unnamed.CommonUtils2
import unnamed.CountFormatter
import unnamed.DraweeControllerFactory
import unnamed.ListItem
import unnamed.MultiActionClickListener
import unnamed.ParamsBuilder
import unnamed.DimenUtils
import unnamed.DispatchHelper

class AiCharacterIndexCharacterViewHolder(val binding: ItemAiCharacterIndexCharacterBinding) : RecyclerView.ViewHolder(binding.root), DispatchHelper {
    /**
     * Pixel edge for the avatar thumbnail request; sizeLarge below is the edge for the cover and
     * animated sketch requests.
     */
    val sizeSmall: Int = DimenUtils.dpToPx(80)
    val sizeLarge: Int = DimenUtils.dpToPx(220)
    /**
     * Laid over the cover only in the avatar fallback path, and cleared again in the sketch path.
     */
    private val placeholderDrawable = ColorDrawable(0x8011161C.toInt())

    init {
        val isDarkMode = DimenUtils.isDarkMode(binding.root.resources)
        // The theme picks the opaque color that the text background fades into.
        val gradientEndColor = if (isDarkMode) -0xe3e2e3 else -0x1

        CommonUtils2.setPointF(0.5f, 0f, binding.coverView.getHierarchy())
        CommonUtils2.setPointF(0.5f, 0f, binding.animatedImageView.getHierarchy())
        // The shader comes from a factory, so the gradient is handed out on each resize of the
        // drawable's bounds rather than drawn as a flat color.
        binding.contentLayout.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(gradientEndColor)
        }
    }

    /**
     * The gradient runs vertically from the top over a fixed 30dp, with alpha steps 0x00, 0x3f,
     * 0xa5, 0xe5 and then full at stops 0, 0.25, 0.5, 0.75 and 1. For example, a point 15dp down
     * gets alpha 0xa5. CLAMP paints everything below 30dp in the solid end color.
     */
    class GradientShaderFactory(gradientEndColor: Int) : ShapeDrawable.ShaderFactory() {
        private val gradient = LinearGradient(
            0f,
            0f,
            0f,
            DimenUtils.dpToPxFloat(30f),
            intArrayOf(
                ColorUtils.setAlphaComponent(gradientEndColor, 0x00),
                ColorUtils.setAlphaComponent(gradientEndColor, 0x3f),
                ColorUtils.setAlphaComponent(gradientEndColor, 0xa5),
                ColorUtils.setAlphaComponent(gradientEndColor, 0xe5),
                gradientEndColor
            ),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f),
            Shader.TileMode.CLAMP
        )

        /**
         * The same shader is returned for any width and height, so the fade never scales with the
         * layout's height.
         */
        override fun resize(width: Int, height: Int): Shader {
            return gradient
        }
    }

    /**
     * Shows one character card, as the staggered profile card does (animated sketch over the
     * static sketch, or the avatar as a blurred cover), plus author and chat count. The track
     * params get the character and its position; the click goes through MultiActionClickListener
     * case 15, which tracks the click and opens the chat.
     */
    fun bind(item: ListItem.Character, trackData: ParamsBuilder) {
        val composite = item.composite
        val character = composite.character

        val avatarUrl = ApiUrl.Image.thumbnailUrl(sizeSmall, character.avatarImageUuid)
        val coverUrl = ApiUrl.Image.getImageUrl(character.portraitSketchImageUuid, sizeLarge)

        // A non-empty sketch URL selects the sketch path; otherwise the avatar fills the cover.
        if (!coverUrl.isNullOrEmpty()) {
            val animatedUrl = ApiUrl.Image.buildUrl(sizeLarge, character.portraitSketchAnimatedImageUuid, ApiUrl.Image.format)
            if (!animatedUrl.isNullOrEmpty()) {
                // The label shows only when an animated sketch exists, but game mode below can
                // hide it again.
                binding.labelView.isVisible = true
                binding.animatedImageView.controller = DraweeControllerFactory.newBuilder().apply {
                    // Passing the old controller lets the image pipeline reuse it when this holder
                    // is rebound.
                    setOldController(binding.animatedImageView.controller)
                    setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                    setTapToRetryEnabled(true)
                }.build()
            } else {
                binding.labelView.isVisible = false
                // Setting an empty URI clears an animation left over from a previous item.
                binding.animatedImageView.setImageURI(Uri.EMPTY)
            }
            // Removes the placeholder that an earlier fallback bind may have set.
            binding.coverView.hierarchy.setOverlayImage(null)
            binding.coverView.controller = DraweeControllerFactory.newBuilder().apply {
                setOldController(binding.coverView.controller)
                setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl)).build())
            }.build()
            binding.avatarView.isVisible = false
        } else {
            binding.labelView.isVisible = false
            binding.animatedImageView.setImageURI(Uri.EMPTY)
            binding.coverView.hierarchy.setOverlayImage(placeholderDrawable)
            // In the fallback, the avatar request goes through the DominantColorHelper
            // postprocessor and is used as the cover. The same avatar also shows in avatarView,
            // and the placeholder drawable covers it.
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

        // Game mode hides the animated label the cover block may have shown.
        if (character.isGameMode) {
            binding.gameModeView.isVisible = true
            binding.labelView.isVisible = false
        } else {
            binding.gameModeView.isVisible = false
        }

        binding.textView.text = character.name
        binding.descView.text = character.trimmedDesc

        val author = composite.author
        if (author != null) {
            binding.authorView.isVisible = true
            // The author line shows only when the composite carries an author, and the name gets
            // an "@" prefix.
            binding.authorView.text = "@" + author.name
        } else {
            binding.authorView.isVisible = false
        }

        // A zero count hides the view instead of showing "0".
        if (character.dialogCount > 0) {
            binding.countView.isVisible = true
            binding.countView.text = CountFormatter.format(character.dialogCount)
        } else {
            binding.countView.isVisible = false
        }

        // The params are built fresh on each bind from trackData, and then the character and its
        // current adapter position are added to them.
        val params = trackData.copyParams()
        params.putAiCharacter(character, bindingAdapterPosition)
        binding.trackEventView.getTrackProperties().apply {
            // Clearing first keeps keys from the previously bound item out of this item's
            // properties.
            clear()
            putAll(params.getParamMap())
        }
        // A new listener is set on each bind, so a click always carries the current params and
        // composite.
        binding.root.setOnClickListener(MultiActionClickListener(params, this, composite))
    }

    companion object {
        fun create(parent: ViewGroup): AiCharacterIndexCharacterViewHolder {
            return AiCharacterIndexCharacterViewHolder(
                ItemAiCharacterIndexCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
