/*
 * Shows payment channel keys as a single-choice list with an optional balance text per row. The
 * selection is one index kept in the adapter. selectPosition clamps that index, redraws every row
 * and reports the chosen channel to listener. updateBalance stores text under the channel's
 * current row index. Both are synchronized on the adapter instance.
 */
package com.velvoto.crucio.ui.pay.common.adapter

import android.util.SparseArray
import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class PayChannelAdapter : BaseRecyclerAdapter<String, PayChannelViewHolder>() {
    var listener: ((String) -> Unit)? = null
    /**
     * -1 matches no row, so nothing shows as selected until selectPosition runs.
     */
    private var selectedPosition = -1
    /**
     * Keyed by row index; a row with no stored balance gets null, which the holder hides.
     */
    private val balances = SparseArray<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayChannelViewHolder {
        return PayChannelViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: PayChannelViewHolder, position: Int) {
        holder.bind(items[position], balances[position], position == selectedPosition)
        // The position is read at click time rather than captured at bind time; if it is -1 during
        // a layout change, selectPosition falls back to row 0.
        holder.itemView.setOnClickListener { selectPosition(holder.adapterPosition) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @Synchronized
    fun selectPosition(newPosition: Int) {
        var position = newPosition

        // For example, with 3 items, -1 or 3 becomes 0, so the first channel is selected and
        // reported.
        if (position < 0 || position >= items.size) {
            position = 0
        }

        selectedPosition = position
        notifyDataSetChanged()

        listener?.invoke(items[position])
    }

    @Synchronized
    fun updateBalance(channel: String, balance: String) {
        // Only the first matching channel gets the balance, and an unknown channel is ignored.
        val index = items.indexOf(channel)
        if (index >= 0) {
            balances.put(index, balance)
            notifyItemChanged(index)
        }
    }
}
