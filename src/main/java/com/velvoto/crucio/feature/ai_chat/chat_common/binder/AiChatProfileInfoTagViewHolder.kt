/*
 * Holds the tag item's binding so the adapter can set its text on bind.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterTagBinding

class AiChatProfileInfoTagViewHolder(val binding: ItemAiCharacterTagBinding) : RecyclerView.ViewHolder(binding.root)
