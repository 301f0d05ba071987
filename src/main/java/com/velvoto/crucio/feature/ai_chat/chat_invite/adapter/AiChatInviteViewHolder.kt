/*
 * Wraps one inflated invite-row binding. create inflates it without attaching it to the parent, so
 * RecyclerView can attach it itself.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiChatInviteCharacterBinding

import unnamed.DimenUtils

class AiChatInviteViewHolder(
    val binding: ItemAiChatInviteCharacterBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder, not on every bind, and passed to the image URL builder as the
     * avatar size.
     */
    val avatarSize = DimenUtils.dp(50)

    companion object {
        fun create(parent: ViewGroup): AiChatInviteViewHolder {
            val binding = ItemAiChatInviteCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiChatInviteViewHolder(binding)
        }
    }
}
