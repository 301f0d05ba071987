package com.velvoto.crucio.feature.ai.profile.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import unnamed.AiCharacterComposite

class AiCharacterPagingStaggeredAdapter(
    private val onItemClick: (AiCharacterComposite) -> Unit = {},
) : SkyPagingAdapter<AiCharacterComposite, RecyclerView.ViewHolder>(DataClassDiffCallback<AiCharacterComposite>({ it.character.uuid })) {

    override fun bindItem(item: AiCharacterComposite, holder: RecyclerView.ViewHolder, position: Int) {
        val aiCharacter = item as AiCharacterComposite
        // onCreateViewHolder always builds this type, so the cast holds at every position.
        val aiCharacterViewHolder = holder as AiCharacterItemStaggeredViewHolder

        aiCharacterViewHolder.bind(aiCharacter)
        // The listener is replaced on each bind so a click reports the item bound now, not an
        // earlier one.
        aiCharacterViewHolder.itemView.setOnClickListener { onItemClick(aiCharacter) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterItemStaggeredViewHolder.create(viewGroup)
    }

    companion object {
        const val defaultType = 0
    }
}
