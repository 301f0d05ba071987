/*
 * Shows a paged list of Bill records: the adapter inflates one LiveKeyDetailedPageViewHolder per
 * row, hands it the Bill at that position, and supplies the default ConcatAdapter configuration
 * when asked.
 */
package com.velvoto.crucio.live.payment.recharge.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import bill.Bill

class LiveKeyDetailedPageAdapter : PageRecyclerDiffAdapter3<Bill, LiveKeyDetailedPageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveKeyDetailedPageViewHolder {
        return LiveKeyDetailedPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveKeyDetailedPageViewHolder, position: Int) {
        holder.bindBill(getItem(position))
    }

    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig
}
