/*
 * Lists the user's AI chats, one row per chat, all using a single holder type. Each row is drawn
 * from the chat's first AI character: the cover shows the portrait sketch, or else the avatar
 * through a dominant-color postprocessor. A badge is shown only for game-mode characters. Tapping
 * a row passes the whole chat response to `itemClick`.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.ViewGroup

import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.view.isVisible

import app.lanravel.skypaging.DataClassDiffCallback

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse


class ProfileMeAiChatAdapter(val itemClick: (AiChatResponse) -> Unit) :
    androidx.recyclerview.widget.ListAdapter<AiChatResponse, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
        // Chats are keyed by uuid; equality of the response then decides whether a row rebinds.
        DataClassDiffCallback<AiChatResponse> { it.chatInfo.uuid }) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return ProfileMeAiChatViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        val source = getItem(position)
        // The cast holds because `onCreateViewHolder` only ever creates
        // `ProfileMeAiChatViewHolder`.
        with(holder as ProfileMeAiChatViewHolder) {
            // Only the first character is shown; an empty list clears the row's visuals but still
            // sets the click.
            val character = source.aiCharacters.firstOrNull()
            if (character != null) {
                val bean = character
                val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSizePx, bean.avatarImageUuid)
                val backgroundUrl =
                    ApiUrl.Image.buildUrlOn(
                        bean.portraitSketchImageUuid,
                        coverSizePx
                    )
                // A null or empty sketch URL switches to the avatar fallback with the gradient
                // overlay and a visible avatar; otherwise the overlay is cleared and the avatar is
                // hidden, which also undoes the state a recycled holder carries.
                if (backgroundUrl.isNullOrEmpty()) {
                    binding.coverView.hierarchy.setOverlayImage(placeholderDrawable)
                    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri())
                    requestBuilder.setPostprocessor(DominantColorHelper.createConfig())
                    val request = requestBuilder.build()
                    // Passing the old controller lets Fresco reuse it when a recycled holder is
                    // bound again.
                    binding.coverView.controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(binding.coverView.controller)
                        .setImageRequest(request)
                        .build()
                    binding.avatarView.isVisible = true
                    binding.avatarView.setImageURI(avatarUrl)
                } else {
                    binding.coverView.hierarchy.setOverlayImage(null)
                    val request = ImageRequestBuilder.newBuilderWithSource(backgroundUrl.toUri()).build()
                    binding.coverView.controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(binding.coverView.controller)
                        .setImageRequest(request)
                        .build()
                    binding.avatarView.isVisible = false
                }
                binding.nameView.text = bean.name
                // The badge text and background are set on every bind, even when the badge is
                // hidden. The background is a rounded shape built from the holder's 8dp corner
                // model and tinted ARGB 0x80000000, which is black at about half opacity.
                binding.interactionTypeView.isVisible = bean.isGameMode
                binding.interactionTypeView.text = "互动番2.0"
                binding.interactionTypeView.background =
                    MaterialShapeDrawable(cornerShape).apply {
                        setTint("#80000000".toColorInt())
                    }
            } else {
                // Each view is cleared here because a recycled holder would otherwise still show
                // the previous chat's images, name and badge.
                binding.coverView.hierarchy.setOverlayImage(null)
                binding.coverView.setImageURI(null as String?)
                binding.avatarView.setImageURI(null as String?)
                binding.avatarView.isVisible = false
                binding.nameView.text = null
                binding.interactionTypeView.isVisible = false
            }
            // The listener captures this bind's `source`, so rebinding the holder replaces it with
            // the new chat.
            itemView.setOnClickListener {
                itemClick(source)
            }
        }
    }
}
