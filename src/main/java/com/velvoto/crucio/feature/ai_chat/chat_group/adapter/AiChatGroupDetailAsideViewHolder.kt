/*
 * Exposes the aside row binding so the adapter can fill its text and long-click listener directly.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailAsideBinding

class AiChatGroupDetailAsideViewHolder(val binding: ItemAiChatGroupDetailAsideBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
