package com.velvoto.crucio.ui.pay.paydialog.adapter

import android.util.SparseArray
import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class PayChannelAdapter : BaseRecyclerAdapter<String, PayChannelViewHolder>() {
    // -1：未选择任何渠道；下标越界时默认选中下标为0的渠道
    var selectedPosition = -1

    //key: position, value: balance
    val balances = SparseArray<String>()
    private var selectListener: ((String, Boolean) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayChannelViewHolder {
        return PayChannelViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: PayChannelViewHolder, position: Int) {
        holder.bind(items[position], balances[position], position == selectedPosition)

        holder.itemView.setOnClickListener {
            // The position is read at click time rather than bind time, so it stays correct after
            // items move.
            selectItem(holder.bindingAdapterPosition, true)
        }
    }

    @Synchronized
    fun updateBalance(channel: String, balance: String) {
        // Only the first matching channel gets the balance; an unknown channel is ignored.
        val position = items.indexOf(channel)
        if (position >= 0) {
            // Balances are keyed by position, so they stay valid only while items keeps its order.
            balances.put(position, balance)
            notifyItemChanged(position)
        }
    }

    fun setSelectListener(selectListener: ((String, Boolean) -> Unit)?) {
        this.selectListener = selectListener
    }

    @Synchronized
    fun selectItem(position: Int, manual: Boolean) {
        // items must not be empty here: a position outside 0 until items.size, including -1 and
        // NO_POSITION, falls back to 0, so items[0] is read.
        val boundPosition = if (position < 0 || position >= items.size) {
            0
        } else {
            position
        }

        selectedPosition = boundPosition
        // Rebinds every row so the previously selected row loses its highlight as well as the new
        // one gaining it.
        notifyDataSetChanged()

        // The listener fires on every call, even when the same position is selected again.
        selectListener?.invoke(items[boundPosition], manual)
    }
}
