/*
 * Shows a list of tag strings as inflated tag items and passes the tapped tag's text to the
 * constructor's onTagClick function. Diffing treats each string itself as the item key, so
 * duplicate tags share one key.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.databinding.ItemAiCharacterTagBinding

class AiChatProfileInfoTagAdapter(val onTagClick: (String) -> Unit) :
    ListAdapter<String, RecyclerView.ViewHolder>(DataClassDiffCallback { it }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAiCharacterTagBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AiChatProfileInfoTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as AiChatProfileInfoTagViewHolder).binding
        val tag = getItem(position)
        binding.rootView.text = tag
        // The listener captures this position's tag, so it is set again on every bind to follow a
        // recycled holder to its new item.
        holder.itemView.setOnClickListener { onTagClick(tag) }
    }
}
