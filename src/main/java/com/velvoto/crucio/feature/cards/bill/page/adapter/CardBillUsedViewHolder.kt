/*
 * Holds one row for a card with status used: it inflates its own layout and hands the shared
 * content layout to a CardsItemBinder, which fills it on each bindData call.
 */
package com.velvoto.crucio.feature.cards.bill.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemCardsBillUsedBinding

import unnamed.CardComposite
import unnamed.CardsItemBinder

class CardBillUsedViewHolder(binding: ItemCardsBillUsedBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): CardBillUsedViewHolder {
            return CardBillUsedViewHolder(
                ItemCardsBillUsedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
        }
    }

    /**
     * Created once per holder and reused on every rebind.
     */
    private val binder = CardsItemBinder(binding.cardsItemContentLayout)

    fun bindData(item: CardComposite) {
        binder.bindCardItem(item)
    }
}
