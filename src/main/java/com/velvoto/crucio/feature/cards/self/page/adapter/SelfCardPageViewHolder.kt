/*
 * Holds one self-card row's inflated binding and a CardsItemBinder, built once on its info layout
 * and reused on every bind.
 */
package com.velvoto.crucio.feature.cards.self.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfCardPageBinding
import unnamed.CardsItemBinder

class SelfCardPageViewHolder(
    val binding: ItemSelfCardPageBinding,
) : RecyclerView.ViewHolder(binding.root) {
    val cardBinder = CardsItemBinder(binding.infoLayout)

    companion object
}
