/*
 * Turns a paged list of winning-record composites into rows by building one view holder per row
 * and binding the composite at that position, handing every row the shared user click listener.
 */
package com.velvoto.crucio.ui.live.lottery.winningrecord.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import b8.LotteryWinningRecordComposite
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3

class LiveLotteryWinningRecordAdapter : PageRecyclerAdapter3<LotteryWinningRecordComposite, LiveLotteryWinningRecordViewHolder>() {

    override fun getConcatAdapterConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    private val concatConfig = ConcatAdapter.Config.DEFAULT

    /**
     * Each row copies this listener when it is bound, so rows bound before a change keep the old
     * value until they are bound again.
     */
    var userClickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveLotteryWinningRecordViewHolder {
        return LiveLotteryWinningRecordViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveLotteryWinningRecordViewHolder, position: Int) {
        holder.bind(list[position], userClickListener)
    }
}
