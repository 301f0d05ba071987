/*
 * Turns a list of lottery winning composites into rows, builds holders through the holder's own
 * factory, and forwards row taps to onUuidClick with the winner's uuid.
 */
package com.velvoto.crucio.ui.initializelive.dialogs.adapter

import lottery.LotteryWinningComposite
import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class InitializeLiveLotteryWinningListAdapter : BaseRecyclerAdapter<LotteryWinningComposite, InitializeLiveLotteryWinningListViewHolder>() {
    var onUuidClick: ((String) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: InitializeLiveLotteryWinningListViewHolder, position: Int) {
        holder.bind(items[position])
        // This listener is set after bind, so it replaces the one bind installs. With onUuidClick
        // null, a tap does nothing.
        holder.itemView.setOnClickListener {
            // The position is read at tap time, and getOrNull skips taps when it is -1 or past the
            // list end.
            val item = items.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            onUuidClick?.invoke(item.user.uuid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InitializeLiveLotteryWinningListViewHolder {
        return InitializeLiveLotteryWinningListViewHolder.create(parent)
    }
}
