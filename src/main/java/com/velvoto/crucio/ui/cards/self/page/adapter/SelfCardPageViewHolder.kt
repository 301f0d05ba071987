/*
 * Binds one card row: a card binder fills the info layout, and a done button, hidden for chat
 * cards, passes the bound composite to the click listener.
 */
package com.velvoto.crucio.ui.cards.self.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.CardsItemBinder
import com.velvoto.crucio.databinding.ItemSelfCardPageBinding
import unnamed.CardComposite

class SelfCardPageViewHolder(val binding: ItemSelfCardPageBinding) : RecyclerView.ViewHolder(binding.root) {
    val infoHolder = CardsItemBinder(binding.infoLayout)

    fun bind(composite: CardComposite, itemClickListener: ((CardComposite) -> Unit)?) {
        infoHolder.bindCardItem(composite)

        // Only the card type "ai_chat" hides the button; any other type, including an unknown one,
        // shows it.
        binding.doneView.visibility = if (composite.card.type == "ai_chat") View.GONE else View.VISIBLE
        // The listener passed in at bind is captured here, so a null listener makes the click do
        // nothing.
        binding.doneView.setOnClickListener {
            itemClickListener?.invoke(composite)
        }
    }

    companion object {
        fun create(parent: ViewGroup): SelfCardPageViewHolder {
            // Inflates without attaching to the parent, since the RecyclerView adds the item view
            // itself.
            return ItemSelfCardPageBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {

                SelfCardPageViewHolder(this)
            }
        }
    }
}
