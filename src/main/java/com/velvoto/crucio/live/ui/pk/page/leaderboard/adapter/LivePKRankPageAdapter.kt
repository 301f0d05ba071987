/*
 * Feeds LiveEndingItem rows into the PK leaderboard list; a LivePKRankPageViewHolder binds each
 * row, and there is a single view type.
 */
package com.velvoto.crucio.live.ui.pk.page.leaderboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import livemodel.LiveEndingItem

class LivePKRankPageAdapter : PageRecyclerDiffAdapter3<LiveEndingItem, LivePKRankPageViewHolder>() {

    /**
     * The stock ConcatAdapter config is handed to the base class through createConcatConfig.
     */
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    override fun onBindViewHolder(holder: LivePKRankPageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LivePKRankPageViewHolder {
        return LivePKRankPageViewHolder.Factory.create(parent)
    }
}
