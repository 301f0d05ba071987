/*
 * Holds the inflated aside-loading row; the adapter binds nothing into it, and it keeps no
 * reference to the binding.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailAsideLoadingBinding

class AiChatGroupDetailAsideLoadingViewHolder(binding: ItemAiChatGroupDetailAsideLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
