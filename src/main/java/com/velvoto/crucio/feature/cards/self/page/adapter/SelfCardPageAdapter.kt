/*
 * Paged list adapter for the self-card page. It binds each card into its row and sends done-button
 * clicks to the action handler. Removing a card builds the new list inside
 * withContext(workerDispatcher2) and then hands it to replaceData.
 */
package com.velvoto.crucio.feature.cards.self.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.databinding.ItemSelfCardPageBinding
import com.velvoto.crucio.feature.cards.self.page.SelfCardActionHandler
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.CardComposite

class SelfCardPageAdapter : PageRecyclerDiffAdapter3<CardComposite, SelfCardPageViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    var actionHandler: SelfCardActionHandler? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Removes every item whose card uuid matches, not only the first, and returns the Job so
     * callers can wait for it or cancel it. With no match, the data is replaced by an equal copy.
     */
    fun removeCardItem(cardUuid: String): Job {
        return launch {
            val list = withContext(workerDispatcher2) {
                val items = toMutableData()
                items.removeAll { it.card.uuid == cardUuid }
                items
            }
            replaceData(list)
        }
    }

    public override fun onBindViewHolder(holder: SelfCardPageViewHolder, position: Int) {
        val item = getItem(position)
        // The handler is read at bind time, so a handler set later reaches this row only after it
        // is bound again.
        val actionHandler = actionHandler
        val card = item.card
        holder.cardBinder.bindCardItem(item)
        // The done button is hidden only for ai_chat cards.
        holder.binding.doneView.visibility = if (card.type != "ai_chat") View.VISIBLE else View.GONE
        // If no handler was set when the row was bound, a click does nothing.
        holder.binding.doneView.setOnClickListener { actionHandler?.invoke(item) }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfCardPageViewHolder {
        val inflate = ItemSelfCardPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelfCardPageViewHolder(inflate)
    }
}
