/*
 * Binds invite entries to list rows. onCreateViewHolder always builds an AiChatInviteViewHolder,
 * which inflates the row and supplies the avatar size. bindItem fills the avatar, name, optional
 * description and selection state, and hands row taps to the caller's onItemClick. Entries are
 * identified by the nested character's uuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter

import com.velvoto.crucio.api.base.ApiUrl

import unnamed.AiChatInviteCharacter

class AiChatInviteAdapter(
    val onItemClick: (AiChatInviteCharacter) -> Unit
) : SkyPagingAdapter<AiChatInviteCharacter, RecyclerView.ViewHolder>(DataClassDiffCallback<AiChatInviteCharacter> { it.character.uuid }) {

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }

    override fun bindItem(item: AiChatInviteCharacter, holder: RecyclerView.ViewHolder, position: Int) {
        val character = item
        // The cast holds because onCreateViewHolder returns AiChatInviteViewHolder for every
        // viewType.
        val viewHolder = holder as AiChatInviteViewHolder
        val aiCharacter = character.character
        val binding = viewHolder.binding

        binding.run {
            avatarView.setImageURI(ApiUrl.Image.buildImageUrl(aiCharacter.avatarImageUuid, viewHolder.avatarSize))
            nameView.text = aiCharacter.name

            // Both branches set visibility, so a recycled row that showed a description hides it
            // again when the new item's desc is null or empty.
            if (!aiCharacter.desc.isNullOrEmpty()) {
                descView.visibility = View.VISIBLE
                descView.text = aiCharacter.getTrimmedDesc()
            } else {
                descView.visibility = View.GONE
            }

            // 选中状态
            checkboxView.isSelected = character.selected

            // 可点击状态
            val clickable = character.enable
            checkboxView.isEnabled = clickable
            // root is the holder's itemView, so disabling it stops the click listener below from
            // firing for entries whose enable is false.
            root.isEnabled = clickable

            // The listener is set again on every bind so that it captures the current item, not
            // one from an earlier binding of this recycled row.
            viewHolder.itemView.setOnClickListener {
                onItemClick(character)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiChatInviteViewHolder.create(parent)
    }
}
