/*
 * Supplies an optional one-row footer that appears only while the expired flag is false.
 * setExpired changes the flag and sends the matching insert or remove notice. A tap on the
 * footer's button calls listener, then onShowExpired.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDecorationExpiredFooterBinding

class SelfDecorationExpiredFooterAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Hears a tap on the footer's button (true: show the expired items), beside [listener]. */
    private var onShowExpired: ((Boolean) -> Unit)? = null

    /**
     * The no-argument constructor leaves this callback null, so only listener fires.
     */
    constructor(onShowExpired: (Boolean) -> Unit) : this() {
        this.onShowExpired = onShowExpired
    }

    /**
     * Starts true, so the footer stays hidden until setExpired(false).
     */
    private var expired: Boolean = true
    var listener: (() -> Unit)? = null

    fun setExpired(expired: Boolean) {
        // Returning on a repeat value keeps notices in step with getItemCount; a second
        // setExpired(false) would otherwise announce another insert while the count stays 1.
        if (expired == this.expired) return

        this.expired = expired

        if (this.expired) {
            notifyItemRemoved(0)
        } else {
            notifyItemInserted(0)
        }
    }

    // The footer row exists only while the flag is cleared
    override fun getItemCount(): Int {
        return if (expired) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_decoration_expired_footer
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DecorationExpiredFooterViewHolder(ItemDecorationExpiredFooterBinding.inflate(LayoutInflater.from(group.context), group, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DecorationExpiredFooterViewHolder
        viewHolder.binding.button.setOnClickListener {
            listener?.invoke()
            onShowExpired?.invoke(true)
        }
    }

    class DecorationExpiredFooterViewHolder(val binding: ItemDecorationExpiredFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object
    }
}
