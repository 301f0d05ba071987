/*
 * Binds one followed character per row from paged `AiCharacterComposite` items. The diff callback
 * is handed each item's `character.uuid`, and rows are built from the holder below. Each bind
 * fills the avatar, name, optional description and follow button, then sets a click handler for
 * that item. Every visible field is set on every bind, so a recycled row keeps nothing from the
 * item it showed before.
 */
package com.velvoto.crucio.feature.profile.relation.ai_character.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemFollowAiCharacterBinding

import unnamed.AiCharacterComposite
import unnamed.DispatchHelper

class FollowAiCharacterPageAdapter : SkyPagingAdapter<AiCharacterComposite, RecyclerView.ViewHolder>(DataClassDiffCallback<AiCharacterComposite> { it.character.uuid }), DispatchHelper {
    override fun bindItem(item: AiCharacterComposite, holder: RecyclerView.ViewHolder, position: Int) {
        item as AiCharacterComposite
        holder as FollowAiCharacterPageViewHolder
        val character = item.character

        holder.binding.apply {
            avatarView.setImageURI(ApiUrl.Image.buildUrlOn(character.avatarImageUuid, holder.avatarSize))
            nameView.text = character.name

            val desc = character.desc
            // A null or empty `desc` hides the view. Setting `VISIBLE` again in the other branch
            // matters because a recycled row may have been hidden by an earlier item.
            if (desc.isNullOrEmpty()) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = character.trimmedDesc
            }

            // The follow button is rebound on every bind with this item's uuid and follow state,
            // so a recycled row never shows the previous character's state.
            followButton.delegate.bind(character.uuid, character.isFollowing)
        }

        // The listener is replaced on each bind, so a click always dispatches the character this
        // row shows now.
        holder.itemView.setOnClickListener { DispatchHelper.dispatchDefault(this, it.context, item.character) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFollowAiCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)
        return FollowAiCharacterPageViewHolder(binding)
    }

    companion object {
        const val viewType = 0
    }
}
