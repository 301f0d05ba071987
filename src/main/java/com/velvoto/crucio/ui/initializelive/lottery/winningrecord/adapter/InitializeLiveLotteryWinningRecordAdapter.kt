/*
 * Adapter for winning-record rows that uses a single view holder type. It passes each item and the
 * current user click listener to the holder's bind.
 */
package com.velvoto.crucio.ui.initializelive.lottery.winningrecord.adapter

import lotterymodel.LotteryWinningComposite
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3

class InitializeLiveLotteryWinningRecordAdapter : PageRecyclerAdapter3<LotteryWinningComposite, InitializeLiveLotteryWinningRecordViewHolder>() {
    private var userClickListener: ((uuid: String) -> Unit)? = null
    override val config: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InitializeLiveLotteryWinningRecordViewHolder {
        return InitializeLiveLotteryWinningRecordViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: InitializeLiveLotteryWinningRecordViewHolder, position: Int) {
        // The listener is read when a row is bound. A listener set later only reaches rows bound
        // after that.
        holder.bind(items[position], userClickListener)
    }

    fun setUserClickListener(userClickListener: ((uuid: String) -> Unit)?) {
        this.userClickListener = userClickListener
    }
}
