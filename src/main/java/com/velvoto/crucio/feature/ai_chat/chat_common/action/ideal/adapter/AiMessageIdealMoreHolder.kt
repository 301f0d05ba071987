/*
 * Keeps the inflated footer binding so the adapter can reach its button while binding.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatDialogIdealMoreBinding

class AiMessageIdealMoreHolder(val binding: ItemAiChatDialogIdealMoreBinding) : RecyclerView.ViewHolder(binding.root)
