/*
 * Holds the All row of the mention list, which shows no per-item data, so the binding only
 * supplies the root view.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiChatGroupMentionAllBinding

class AiChatGroupMentionAllViewHolder(binding: ItemAiChatGroupMentionAllBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * AiChatGroupMentionAdapter calls this for the All view type.
         */
        fun create(viewGroup: ViewGroup): AiChatGroupMentionAllViewHolder {
            val binding = ItemAiChatGroupMentionAllBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return AiChatGroupMentionAllViewHolder(binding)
        }
    }
}
