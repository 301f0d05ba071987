/*
 * Paging adapter that shows AiCharacterComposite items as staggered cells. Items are matched by
 * character.uuid for diffing. Every view holder is created as an
 * AiCharacterItemStaggeredViewHolder, and each bind refreshes its content and its click target.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import unnamed.AiCharacterComposite

class AiCharacterPagingStaggeredAdapter(
    @JvmField val itemClickCallback: (AiCharacterComposite) -> Unit = {},
) : SkyPagingAdapter<AiCharacterComposite, RecyclerView.ViewHolder>(DataClassDiffCallback<AiCharacterComposite>({ it.character.uuid })) {

    override fun bindItem(item: AiCharacterComposite, holder: RecyclerView.ViewHolder, position: Int) {
        val aiCharacter = item
        // The cast holds because onCreateViewHolder creates only this holder type, whatever the
        // viewType.
        val aiCharacterViewHolder = holder as AiCharacterItemStaggeredViewHolder

        aiCharacterViewHolder.bind(aiCharacter)
        // The listener is replaced on each bind so a recycled cell reports the item now bound to
        // it, not an earlier one.
        aiCharacterViewHolder.itemView.setOnClickListener { itemClickCallback(aiCharacter) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterItemStaggeredViewHolder.create(viewGroup)
    }

    companion object {
        const val defaultType = 0

        /** A tap on a character: open it. */
        const val ACTION_CLICK = 0

        /** A tap on a character that is no longer available (deleted): remove it from the list. */
        const val ACTION_DELETE_UNAVAILABLE = 1
    }
}
