/*
 * Shows paged CardComposite items in two row layouts chosen by each card's status, with a fallback
 * row for any other status. getItemViewType returns a layout id as the view type,
 * onCreateViewHolder maps that id back to a holder, and bindItem fills only the two known holder
 * kinds. DataClassDiffCallback is given the card uuid as each item's key.
 */
package com.velvoto.crucio.feature.cards.bill.page.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter

import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder

import unnamed.CardComposite

class CardsBillPageAdapter : SkyPagingAdapter<CardComposite, RecyclerView.ViewHolder>(
    DataClassDiffCallback<CardComposite> { it.card.uuid }
) {

    override fun bindItem(
        data: CardComposite,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Unsupported holders match no branch and are left unbound.
        when (holder) {
            is CardBillUsedViewHolder -> holder.bindData(data)
            is CardsBillExpiredViewHolder -> holder.bindData(data)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The match is exact and case sensitive, so "Used" falls to item_unsupported.
        return when (getItem(position).card.status) {
            "used" -> R.layout.item_cards_bill_used
            "expired" -> R.layout.item_cards_bill_expired
            else -> R.layout.item_unsupported
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Must list the same layout ids that getItemViewType returns; an id missing here would get
        // an UnsupportedViewHolder.
        return when (viewType) {
            R.layout.item_cards_bill_used -> CardBillUsedViewHolder.create(parent)
            R.layout.item_cards_bill_expired -> CardsBillExpiredViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
