/*
 * Holds only the draft card's root view; the binding is not kept as a property.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.ai

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfAiCharacterDraftBinding

class AiCharacterHorizontalDraftEnterViewHolder(
    binding: ItemSelfAiCharacterDraftBinding
) : RecyclerView.ViewHolder(binding.root) {
}
