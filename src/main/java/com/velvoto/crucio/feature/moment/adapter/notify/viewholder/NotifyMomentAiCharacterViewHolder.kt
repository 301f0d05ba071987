/*
 * Wraps the binding for an AI character feed entry and builds a header binder and a character card
 * holder from its sub-bindings, both using the same MomentConfig.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedAiCharacterBinding
import unnamed.CharacterCardViewHolder
import unnamed.MomentConfig
import unnamed.MomentHeaderBinder

class NotifyMomentAiCharacterViewHolder(
    val binding: ItemMomentFeedAiCharacterBinding,
    config: MomentConfig
) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val headerComponent = MomentHeaderBinder(binding.header, config)
    val bodyComponent = CharacterCardViewHolder(binding.momentCard, config)
}
