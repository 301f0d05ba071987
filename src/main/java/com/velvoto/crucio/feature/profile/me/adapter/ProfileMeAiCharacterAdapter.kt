/*
 * Shows the user's AI characters in a list that can hold a draft row. `getItemViewType` returns a
 * layout resource id, `onCreateViewHolder` turns that id into the matching holder, and
 * `onBindViewHolder` fills the holder according to its type. A character row uses the portrait
 * sketch as its cover when a URL for it exists, and otherwise falls back to the avatar. Both row
 * kinds invoke the `draftClick` callback given to the constructor.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.ViewGroup

import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder

import unnamed.ProfileMeAiCharacterItem as AiCharacterListItem
import unnamed.DispatchHelper

class ProfileMeAiCharacterAdapter(val draftClick: () -> Unit) : ListAdapter<AiCharacterListItem, RecyclerView.ViewHolder>(
    // Rows are keyed by character uuid (the draft row by a fixed key); data class equality then
    // rebinds a character whose bean changed, for example its update time.
    DataClassDiffCallback<AiCharacterListItem> { item ->
        when (item) {
            is AiCharacterListItem.CharacterItem -> item.character.characterUuid
            is AiCharacterListItem.DraftItem -> "draft"
        }
    }
), DispatchHelper {
    // Layout ids double as view types, so `onCreateViewHolder` must check for these exact ids; an
    // item subtype added here also needs branches there and in `onBindViewHolder`.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AiCharacterListItem.DraftItem -> R.layout.item_self_ai_character_draft
            is AiCharacterListItem.CharacterItem -> R.layout.item_self_ai_character
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileMeAiCharacterDraftViewHolder -> {
                holder.itemView.setOnClickListener {
                    draftClick()
                }
            }

            is ProfileMeAiCharacterViewHolder -> {
                // The cast holds because this holder was created for the view type of the item at
                // the same position.
                val item = (getItem(position) as AiCharacterListItem.CharacterItem)
                val source = item.character
                with(holder) {
                    val bean = source.character
                    // Both URLs are built for this holder's pixel sizes; the two builders take the
                    // size and the uuid in opposite order.
                    val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSizePx, bean.avatarImageUuid)
                    val backgroundUrl = ApiUrl.Image.buildUrlOn(bean.portraitSketchImageUuid, coverSizePx)
                    // With a null or empty sketch URL, the cover shows the avatar through a
                    // dominant-color postprocessor under the gradient overlay, and the avatar view
                    // is shown on top of it.
                    if (backgroundUrl.isNullOrEmpty()) {
                        binding.coverView.hierarchy.setOverlayImage(placeholderDrawable)
                        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri())
                        requestBuilder.setPostprocessor(DominantColorHelper.createConfig())
                        val request = requestBuilder.build()
                        // Passing the old controller lets Fresco reuse it when a recycled holder
                        // is bound again.
                        binding.coverView.controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(binding.coverView.controller)
                            .setImageRequest(request)
                            .build()
                        binding.avatarView.isVisible = true
                        binding.avatarView.setImageURI(avatarUrl)
                    } else {
                        // The overlay and the avatar visibility are set on both branches because a
                        // recycled holder keeps whatever the previous row's bind left behind.
                        binding.coverView.hierarchy.setOverlayImage(null)
                        val request = ImageRequestBuilder.newBuilderWithSource(backgroundUrl.toUri()).build()
                        binding.coverView.controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(binding.coverView.controller)
                            .setImageRequest(request)
                            .build()
                        binding.avatarView.isVisible = false
                    }
                    binding.nameView.text = bean.name
                }
                holder.itemView.setOnClickListener {
                    draftClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_self_ai_character_draft -> {
                ProfileMeAiCharacterDraftViewHolder.create(parent)
            }

            R.layout.item_self_ai_character -> {
                ProfileMeAiCharacterViewHolder.create(parent)
            }

            else -> {
                // Any other view type gets a fallback holder, which `onBindViewHolder` leaves
                // untouched because no branch matches it.
                UnsupportedViewHolder.create(parent)
            }
        }
    }
}
