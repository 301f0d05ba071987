/*
 * Binds draft AI characters in a SkyPagingAdapter, diffing items by characterUuid, and passes each
 * tapped item to itemCallback.
 */
package com.velvoto.crucio.feature.ai.draft

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.databinding.ItemAiCharacterDraftBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemDraftViewHolder
import unnamed.AiCharacterComposite

class AiCharacterPagingDraftAdapter(
    val itemCallback: (AiCharacterComposite) -> Unit = {}
) : SkyPagingAdapter<AiCharacterComposite, RecyclerView.ViewHolder>(
    diffCallback = DataClassDiffCallback(AiCharacterComposite::characterUuid)
) {

    override fun bindItem(data: AiCharacterComposite, holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AiCharacterItemDraftViewHolder).apply {
            bind(data)
            // The listener is reset on each bind so that a recycled view reports its current item.
            itemView.setOnClickListener { itemCallback(data) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterItemDraftViewHolder(ItemAiCharacterDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
