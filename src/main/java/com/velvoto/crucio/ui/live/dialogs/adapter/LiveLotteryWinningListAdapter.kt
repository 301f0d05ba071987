/*
 * Adapter for lottery winner rows. Each holder comes from LiveLotteryWinningListViewHolder.create
 * and is filled from the inherited list, and tapping a row passes the winner's uuid to
 * itemClickListener.
 */
package com.velvoto.crucio.ui.live.dialogs.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import b8.LotteryWinningRecordComposite
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class LiveLotteryWinningListAdapter : BaseRecyclerAdapter<LotteryWinningRecordComposite, LiveLotteryWinningListViewHolder>() {
    var itemClickListener: ((userUuid: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveLotteryWinningListViewHolder {
        return LiveLotteryWinningListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveLotteryWinningListViewHolder, position: Int) {
        holder.bind(list[position])

        // Set after bind, so this listener replaces the one bind puts on the same view.
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not bind time. NO_POSITION means the row is no
            // longer in the adapter, so the tap is dropped.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            itemClickListener?.invoke(list[pos].winningUser.uuid)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
