/*
 * Binds gift wall items to LiveGiftWallViewHolder rows through the paging diff base adapter. It
 * gives that base the default ConcatAdapter configuration whenever the base asks for one.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import sb.GiftWallItem

class LiveGiftWallAdapter : PageRecyclerDiffAdapter3<GiftWallItem, LiveGiftWallViewHolder>() {
    /**
     * A single instance, returned unchanged by createConcatConfig.
     */
    private val config: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveGiftWallViewHolder {
        return LiveGiftWallViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveGiftWallViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun createConcatConfig(): ConcatAdapter.Config = config
}
