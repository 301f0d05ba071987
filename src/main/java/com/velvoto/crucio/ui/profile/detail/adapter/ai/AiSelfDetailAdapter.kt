/*
 * Lists the user's own AI characters by name and avatar through AiSelfDetailViewHolder. Row taps
 * go to one optional callback, which is looked up when the tap happens.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ai

import android.view.ViewGroup
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiCharacter

class AiSelfDetailAdapter : SimpleDiffAdapter<AiCharacter, AiSelfDetailViewHolder>() {
    private var itemClickListener: ((AiCharacter) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSelfDetailViewHolder {
        return AiSelfDetailViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiSelfDetailViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // Set again on every bind so a reused holder reports its current item.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    fun setItemClickListener(listener: ((AiCharacter) -> Unit)?) {
        itemClickListener = listener
    }
}
