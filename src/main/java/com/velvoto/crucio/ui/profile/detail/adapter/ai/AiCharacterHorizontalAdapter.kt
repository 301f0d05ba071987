/*
 * Shows AI character composites in a diffing list with one view type and reports a tap with the
 * wrapped character.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ai

import android.view.ViewGroup
import com.velvoto.crucio.R
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiCharacter
import unnamed.AiCharacterComposite

class AiCharacterHorizontalAdapter : SimpleDiffAdapter<AiCharacterComposite, AiCharacterHorizontalViewHolder>() {

    var onItemClickListener: ((AiCharacter) -> Unit)? = null

    override fun getItemViewType(position: Int) = R.layout.item_self_ai_character

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiCharacterHorizontalViewHolder {
        return AiCharacterHorizontalViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiCharacterHorizontalViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is read when the tap happens, so setting it after binding still works. The
        // click passes only the character, not the whole composite.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item.character)
        }
    }
}
