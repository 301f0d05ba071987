/*
 * Holder for the introduction row. It only exposes its binding, into which the adapter writes the
 * styled intro text.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderIntroductionBinding

class AiChatSingleDetailIntroViewHolder(val binding: ItemAiChatDetailHeaderIntroductionBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
