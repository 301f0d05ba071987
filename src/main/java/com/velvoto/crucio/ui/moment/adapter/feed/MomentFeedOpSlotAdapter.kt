/*
 * Shows at most one Promotion as a single row. setOpSlot turns each change into an insert, remove
 * or change at position 0. The row's click handler reads both the current promotion and the
 * current listener when the click happens.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import banner.model.Promotion
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentOpSlotViewHolder

class MomentFeedOpSlotAdapter : RecyclerView.Adapter<MomentOpSlotViewHolder>() {
    /**
     * Null means the adapter reports zero items.
     */
    private var opSlot: Promotion? = null

    private var clickListener: ((Promotion) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentOpSlotViewHolder {
        return MomentOpSlotViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MomentOpSlotViewHolder, position: Int) {
        holder.bind(opSlot)
        // opSlot and clickListener are read at click time, so later setOpSlot or setClickListener
        // calls take effect without a rebind.
        holder.itemView.setOnClickListener { opSlot?.let { clickListener?.invoke(it) } }
    }

    override fun getItemCount(): Int {
        return if (opSlot == null) 0 else 1
    }

    fun setOpSlot(value: Promotion?) {
        // The check uses equals, so an equal promotion, or null replacing null, sends no
        // notification.
        if (value == opSlot) {
            return
        }
        // Reached only when value differs from opSlot, so an old null here means value is non-null
        // and an insert is needed.
        if (opSlot == null) {
            opSlot = value
            notifyItemInserted(0)
        } else if (value == null) {
            opSlot = value
            notifyItemRemoved(0)
        } else {
            opSlot = value
            // For example, replacing promotion A with a different promotion B rebinds row 0.
            notifyItemChanged(0)
        }
    }

    fun setClickListener(listener: ((Promotion) -> Unit)?) {
        clickListener = listener
    }
}
