/*
 * Shows chat mode choices in a RecyclerView, using ChatModeDiffCallback to work out list changes.
 * A full bind fills the row's text and selection and attaches a click listener that hands the
 * item's info to the constructor callback. A partial bind with payload 11 updates only the
 * checkbox.
 */
package com.velvoto.crucio.feature.ai_chat.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.velvoto.crucio.databinding.ItemAiChatChattingModeBinding
import unnamed.AiChatChattingModeInfo
import unnamed.ChatModeDiffCallback
import unnamed.ChatModeItem

class AiChatChattingModeAdapter(
    private val onItemClick: (AiChatChattingModeInfo) -> Unit = {}
) : ListAdapter<ChatModeItem, AiMessageChatModeViewHolder>(ChatModeDiffCallback()) {

    private fun onItemClicked(item: ChatModeItem) {
        onItemClick(item.info)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageChatModeViewHolder {
        return ItemAiChatChattingModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { AiMessageChatModeViewHolder(it) }
    }

    override fun onBindViewHolder(holder: AiMessageChatModeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindInfo(item.info)
        holder.updateSelected(item.selected)
        // The listener captures the item from this bind, so each rebind replaces it with the
        // current one.
        holder.itemView.setOnClickListener {
            onItemClicked(item)
        }
    }

    override fun onBindViewHolder(holder: AiMessageChatModeViewHolder, position: Int, payloads: MutableList<Any?>) {
        // Only the first payload is looked at, and an empty list gives null.
        val payload = payloads.firstOrNull()
        // Payload 11 refreshes only the selected state
        if (payload == 11) {
            val item = getItem(position)
            holder.updateSelected(item.selected)
            return
        }

        // Any other payload, or none, falls back to the full bind.
        this.onBindViewHolder(holder, position)
    }
}
