/*
 * Wraps a character-loading row and precomputes a 40dp avatar size in pixels, which the adapter
 * passes with the avatar id to build the thumbnail URL.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailCharacterLoadingBinding
import unnamed.DimenUtils

class AiChatGroupDetailCharacterLoadingViewHolder(val binding: ItemAiChatGroupDetailCharacterLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(40)
    companion object
}
