/*
 * Paged RecyclerView adapter for Bill rows. It creates LiveBalanceDetailedPageViewHolder instances
 * through the holder's create factory and binds each item by its position.
 */
package com.velvoto.crucio.live.payment.withdrawal.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import bill.Bill
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3

class LiveBalanceDetailedPageAdapter : PageRecyclerDiffAdapter3<Bill, LiveBalanceDetailedPageViewHolder>() {
    override fun onBindViewHolder(holder: LiveBalanceDetailedPageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveBalanceDetailedPageViewHolder {
        return LiveBalanceDetailedPageViewHolder.create(parent)
    }

    /**
     * ConcatAdapter.Config.DEFAULT isolates view types per adapter and uses no stable IDs.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }
}
