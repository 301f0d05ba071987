/*
 * Keeps the inflated row binding so the adapter can set its text and its edit listener.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatDialogIdealBinding

class AiMessageIdealViewHolder(val binding: ItemAiChatDialogIdealBinding) : RecyclerView.ViewHolder(binding.root)
