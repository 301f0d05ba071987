/*
 * Binds one AiCharacterComposite into a list row and resets every view each time, so a recycled
 * holder never keeps the previous character's images or labels. The cover area is chosen by
 * whether a portrait URL exists: with one, the portrait is the cover and an animated layer and
 * label appear only when an animated URL is also built. Without one, the avatar request fills the
 * cover under a placeholder overlay and the small avatar view is shown. Game mode is applied after
 * that choice, then the name, description and author lines are set.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemAiCharacterNormalBinding
import unnamed.AiCharacterComposite
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.DraweeControllerFactory

class AiCharacterItemNormalViewHolder(private val binding: ItemAiCharacterNormalBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel sizes are computed once per holder and passed to the URL builders, so every bind asks
     * for the same image sizes.
     */
    private val avatarSize = DimenUtils.dpToPx(50)
    private val coverSize = DimenUtils.dpToPx(90)
    /**
     * One drawable instance is reused as the cover overlay on every fallback bind and is removed
     * again in the portrait branch.
     */
    private val placeholderDrawable = ColorDrawable(0x8011161C.toInt())

    init {
        // Set once in init because the hierarchies belong to the views and persist across rebinds.
        CommonUtils2.setPointF(0.5F, 0F, binding.coverView.hierarchy)
        CommonUtils2.setPointF(0.5F, 0F, binding.animatedImageView.hierarchy)
    }

    fun bind(aiCharacter: AiCharacterComposite) {
        val character = aiCharacter.character

        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarImageUuid)
        val coverUrl = ApiUrl.Image.getImageUrl(character.portraitSketchImageUuid, coverSize)

        // The branch depends only on the portrait URL. A character with an avatar but no usable
        // portrait URL takes the fallback branch.
        if (!coverUrl.isNullOrEmpty()) {
            val animatedUrl = ApiUrl.Image.buildUrl(
                coverSize,
                character.portraitSketchAnimatedImageUuid,
                ApiUrl.Image.format
            )

            if (!animatedUrl.isNullOrEmpty()) {
                binding.labelView.isVisible = true
                binding.animatedImageView.controller = DraweeControllerFactory.newBuilder().apply {
                    // Passing the current controller lets the Fresco builder reuse it when the
                    // holder is recycled, instead of attaching a new one on each bind.
                    setOldController(binding.animatedImageView.controller)
                    setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                    setTapToRetryEnabled(true)
                }.build()
            } else {
                binding.labelView.isVisible = false
                // Clears any animation left from a previously bound character.
                binding.animatedImageView.setImageURI(Uri.EMPTY)
            }

            // Needed because an earlier fallback bind on this holder may have left the placeholder
            // overlay on the cover.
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
            // avatarUrl may be null, in which case the request is built from a null Uri.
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

        // Must run after the cover branch: in game mode the label is hidden even when the animated
        // branch just made it visible.
        if (character.isGameMode) {
            binding.gameModeView.isVisible = true
            binding.labelView.isVisible = false
        } else {
            binding.gameModeView.isVisible = false
        }

        binding.nameView.text = character.name
        binding.descView.text = character.trimmedDesc

        // A missing author and an empty name both fall through to the fixed fallback text.
        val authorName = aiCharacter.author?.name.orEmpty()
        if (authorName.isNotEmpty()) {
            binding.authorView.text = "@$authorName"
        } else {
            binding.authorView.text = "佚名"
        }
    }

    companion object
}
