/*
 * Shows a list of plain text suggestions, one row per string, each built by
 * AiMessageIdealViewHolder. A tap on a row passes its string to itemClick, and the holder wires
 * its edit view to editClick with the same string.
 */
package com.velvoto.crucio.feature.ai_chat.detail.action.ideal

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback

class AiChatDialogIdealAdapter(
    val itemClick: (String) -> Unit = { },
    val editClick: (String) -> Unit = { },
) : ListAdapter<String, AiMessageIdealViewHolder>(DataClassDiffCallback { it }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageIdealViewHolder {
        val holder = AiMessageIdealViewHolder.create(parent)
        return holder
    }

    override fun onBindViewHolder(holder: AiMessageIdealViewHolder, position: Int) {
        val content = getItem(position)
        holder.bindContent(content, editClick)

        // The listener captures this row's string at bind time, so a recycled holder gets a fresh
        // listener on each bind.
        holder.itemView.setOnClickListener {
            itemClick(content)
        }
    }
}
