/*
 * Shows a list of tag strings, one view holder per tag, and sends the tapped tag's text to the
 * callback given by the owner.
 */
package com.velvoto.crucio.feature.ai_chat.profile.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.databinding.ItemAiCharacterTagBinding

class AiChatInfoTagAdapter(
    private val callback: (String) -> Unit,
) : ListAdapter<String, AiChatInfoTagViewHolder>(DataClassDiffCallback<String> { it }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatInfoTagViewHolder {
        // The view is inflated with attachToParent false because the RecyclerView attaches it
        // itself.
        return AiChatInfoTagViewHolder(ItemAiCharacterTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: AiChatInfoTagViewHolder, position: Int) {
        val item = getItem(position)

        holder.bindText(item)

        // The listener keeps the string bound at this position, and each rebind replaces it.
        holder.itemView.setOnClickListener {
            callback(item)
        }
    }
}
