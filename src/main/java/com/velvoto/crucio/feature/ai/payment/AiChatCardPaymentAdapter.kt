/*
 * Shows purchase options in a RecyclerView and tracks one selected item. A bind with no payloads
 * draws the whole row and attaches a ModelClickListener, while a payload bind only repaints the
 * selected look. Both reset and the click listener change the selection, update the differ inside
 * the shared mutex, and then invoke onSelectedListener.
 */
package com.velvoto.crucio.feature.ai.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatCardPaymentBinding
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.SvipPurchaseItem
import unnamed.SwitchFunction

class AiChatCardPaymentAdapter : SimpleDiffAdapter<SvipPurchaseItem, RecyclerView.ViewHolder>() {
    var selectedModel: SvipPurchaseItem? = null

    var onSelectedListener: SwitchFunction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAiChatCardPaymentBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AiChatCardPaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiChatCardPaymentViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AiChatCardPaymentViewHolder
        val model = differ.getItem(position) as SvipPurchaseItem

        if (payloads.isEmpty()) {
            holder.bind(model)
            // Selection is matched with ==, so it depends on SvipPurchaseItem equality rather than
            // identity.
            holder.setSelectedState(selectedModel == model)
            holder.itemView.setOnClickListener(ModelClickListener(this, model))
        } else {
            // Payload binds, such as the selection-change payload sent by ModelClickListener, skip
            // bind and the click listener and only recolour the card.
            holder.setSelectedState(selectedModel == model)
        }
    }

    /** Rebinds every row in full after the balance changed (the sheet collects the balance flow). */
    fun updateBalance() {
        notifyItemRangeChanged(0, itemCount)
    }

    fun reset(currentMode: SvipPurchaseItem, newList: List<SvipPurchaseItem>) {
        launch {
            // The mutex is shared with ModelClickListener, so replacing the list never overlaps a
            // payload change on the same differ.
            mutex.withLock {
                this.selectedModel = currentMode
                differ.reset(newList)
            }

            // Runs after the lock is released and reports currentMode even when it was already the
            // selected item.
            this.onSelectedListener?.invoke(currentMode)
        }
    }
}
