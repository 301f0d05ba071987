/*
 * Shows a list of strings as tappable rows: each row's text is the string, a tap on the row passes
 * it to onItemClick and a tap on its edit view passes it to onEditClick. New lists arrive through
 * ListAdapter's submitList, which diffs them against the old list.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.databinding.ItemAiChatDialogIdealBinding

class AiChatDialogIdealAdapter(
    val onItemClick: ((String) -> Unit) = {},
    private val onEditClick: ((String) -> Unit) = {}
) : ListAdapter<String, AiMessageIdealViewHolder>(DataClassDiffCallback { item: String -> item }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageIdealViewHolder {
        val binding = ItemAiChatDialogIdealBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiMessageIdealViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AiMessageIdealViewHolder, position: Int) {
        val data = getItem(position)
        val binding = holder.binding

        binding.textView.text = data

        // Listeners are set again on every bind because holders are recycled, so each listener
        // captures the string now bound to this position.
        binding.editView.setOnClickListener {
            onEditClick.invoke(data)
        }

        holder.itemView.setOnClickListener {
            onItemClick.invoke(data)
        }
    }
}
