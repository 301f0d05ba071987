/*
 * Holds one tag item binding and writes the tag string into its rootView text.
 */
package com.velvoto.crucio.feature.ai_chat.profile.binder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterTagBinding

class AiChatInfoTagViewHolder(private val binding: ItemAiCharacterTagBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindText(name: String) {
        binding.rootView.text = name
    }
}
