/*
 * Holds one row for a card with status expired, using the expired layout but the same
 * CardsItemBinder fill as the used row, run on each bindData call.
 */
package com.velvoto.crucio.feature.cards.bill.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemCardsBillExpiredBinding

import unnamed.CardComposite
import unnamed.CardsItemBinder

class CardsBillExpiredViewHolder(binding: ItemCardsBillExpiredBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflated without attaching to the parent, as RecyclerView adds the view later.
         */
        fun create(parent: ViewGroup): CardsBillExpiredViewHolder {
            return CardsBillExpiredViewHolder(
                ItemCardsBillExpiredBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
        }
    }

    /**
     * One binder per holder, built once and reused for each item bound here.
     */
    private val binder = CardsItemBinder(binding.cardsItemContentLayout)

    fun bindData(item: CardComposite) {
        binder.bindCardItem(item)
    }
}
