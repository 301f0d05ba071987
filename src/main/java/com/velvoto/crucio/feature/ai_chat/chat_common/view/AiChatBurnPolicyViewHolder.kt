/*
 * Holds the inflated burn policy row binding, so the adapter can set the title, description and
 * checkbox. create inflates the row without attaching it, because RecyclerView attaches rows
 * itself.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatChattingBurnPolicyBinding

class AiChatBurnPolicyViewHolder(
    val binding: ItemAiChatChattingBurnPolicyBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): AiChatBurnPolicyViewHolder {
            val binding = ItemAiChatChattingBurnPolicyBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AiChatBurnPolicyViewHolder(binding)
        }
    }
}
