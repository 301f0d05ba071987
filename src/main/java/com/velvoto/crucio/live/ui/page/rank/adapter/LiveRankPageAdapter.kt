/*
 * Binds each LiveEndingItem row into a LiveRankPageViewHolder and reports row taps to
 * onItemClickListener as that row's user. The holder also gets the list position, from which it
 * works out the rank it shows.
 */
package com.velvoto.crucio.live.ui.page.rank.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import livemodel.LiveEndingItem
import unnamed.UserBean as User

class LiveRankPageAdapter : PageRecyclerDiffAdapter3<LiveEndingItem, LiveRankPageViewHolder>() {
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    /**
     * When null, taps on rows do nothing.
     */
    var onItemClickListener: ((User) -> Unit)? = null

    override fun onBindViewHolder(holder: LiveRankPageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
        // Set again on every bind so the lambda holds the item now at this position, not one from
        // an earlier use of the recycled holder.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item.user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRankPageViewHolder {
        return LiveRankPageViewHolder.create(parent)
    }
}
