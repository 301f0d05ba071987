package com.velvoto.crucio.feature.ai_chat.chat_thread.adapter

import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemAiChatStaggeredBinding
import unnamed.AiChatThreadModel
import unnamed.DimenUtils
import unnamed.DraweeControllerFactory

/**
 * Grid cell of a chat: the character's portrait sketch as cover (animated when there is one), or
 * the blurred avatar with the round avatar on top when there is no sketch.
 */
class AiChatStaggeredViewHolder(private val binding: ItemAiChatStaggeredBinding) : RecyclerView.ViewHolder(binding.root) {

    private val avatarSize = DimenUtils.dpToPx(80)
    private val coverSize = DimenUtils.dpToPx(220)
    private val placeholderDrawable = ColorDrawable(0x8011161C.toInt())

    init {
        binding.coverView.hierarchy.setActualImageFocusPoint(PointF(0.5F, 0F))
        binding.animatedImageView.hierarchy.setActualImageFocusPoint(PointF(0.5F, 0F))
    }

    fun bind(item: AiChatThreadModel) {
        // A single chat holds exactly one character (the paging source drops chats without one).
        val character = item.info.aiCharacters.first()
        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarImageUuid)
        val coverUrl = ApiUrl.Image.buildUrl(coverSize, character.portraitSketchImageUuid, ApiUrl.Image.format)

        if (!coverUrl.isNullOrEmpty()) {
            val animatedUrl = ApiUrl.Image.buildUrl(coverSize, character.portraitSketchAnimatedImageUuid, ApiUrl.Image.format)
            if (!animatedUrl.isNullOrEmpty()) {
                binding.labelView.isVisible = true
                binding.animatedImageView.controller = DraweeControllerFactory.newBuilder().apply {
                    setOldController(binding.animatedImageView.controller)
                    setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                    setTapToRetryEnabled(true)
                }.build()
            } else {
                binding.labelView.isVisible = false
                binding.animatedImageView.setImageURI(Uri.EMPTY)
            }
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

        // Game mode hides the label the animated cover may have turned on.
        if (character.isGameMode) {
            binding.gameModeView.isVisible = true
            binding.labelView.isVisible = false
        } else {
            binding.gameModeView.isVisible = false
        }

        binding.textView.text = character.name
        binding.descView.text = character.trimmedDesc
    }

    companion object {
        fun create(parent: ViewGroup): AiChatStaggeredViewHolder {
            return AiChatStaggeredViewHolder(
                ItemAiChatStaggeredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
