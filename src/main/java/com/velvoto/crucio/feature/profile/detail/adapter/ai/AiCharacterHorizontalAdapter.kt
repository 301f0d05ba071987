/*
 * Binds AI character composites into horizontal cards through AiCharacterHorizontalViewHolder and
 * reports the tapped card's character to one optional click callback.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.ai

import android.view.ViewGroup
import com.velvoto.crucio.R
import unnamed.AiCharacterComposite as AiCharacterItem
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiCharacter

class AiCharacterHorizontalAdapter : SimpleDiffAdapter<AiCharacterItem, AiCharacterHorizontalViewHolder>() {
    private var onItemClick: ((AiCharacter) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AiCharacterHorizontalViewHolder.create(parent)

    /**
     * The layout id doubles as the view type, so this adapter declares a single view type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_self_ai_character

    override fun onBindViewHolder(holder: AiCharacterHorizontalViewHolder, position: Int) {
        val composite = getItem(position)
        holder.bind(composite)
        // The listener is reset on each bind and captures that position's composite. onItemClick
        // is read at tap time, so a callback set after binding still applies, and a null callback
        // ignores the tap.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(composite.character)
        }
    }

    fun setOnItemClick(onItemClick: ((AiCharacter) -> Unit)?) {
        this.onItemClick = onItemClick
    }
}
