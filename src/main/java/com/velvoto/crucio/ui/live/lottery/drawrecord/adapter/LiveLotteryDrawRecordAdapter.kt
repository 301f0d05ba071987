/*
 * Feeds a RecyclerView with a paged list that mixes date section headers and lottery draw records,
 * using each row's layout resource id as its view type. getItemViewType picks the layout from the
 * item's subtype, onCreateViewHolder turns that layout back into the matching holder, and
 * onBindViewHolder casts both holder and item on that same mapping, so a new item subtype needs a
 * branch in all three. Taps on a record row reach clickListener with that record's uuid.
 */
package com.velvoto.crucio.ui.live.lottery.drawrecord.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.ui.live.dialogs.adapter.LiveLotteryDrawRecordSectionViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import model.LotteryDrawRecordItem

class LiveLotteryDrawRecordAdapter : PageRecyclerAdapter3<LotteryDrawRecordItem, RecyclerView.ViewHolder>() {
    override val concatAdapterConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    var clickListener: ((String) -> Unit)? = null

    /**
     * The when covers both item subtypes, so a Section position yields the section layout id and a
     * Lottery position yields the record layout id.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = list[position]) {
            is LotteryDrawRecordItem.Lottery -> R.layout.item_live_lottery_draw_record
            is LotteryDrawRecordItem.Section -> R.layout.item_live_lottery_draw_record_section
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than the section layout id builds a record holder.
            R.layout.item_live_lottery_draw_record_section -> LiveLotteryDrawRecordSectionViewHolder.factory.create(parent)
            else -> LiveLotteryDrawRecordViewHolder.factory.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == R.layout.item_live_lottery_draw_record_section) {
            val viewHolder = holder as LiveLotteryDrawRecordSectionViewHolder
            viewHolder.bindDate(getSectionText(position))
        } else {
            val viewHolder = holder as LiveLotteryDrawRecordViewHolder
            val item = list[position] as LotteryDrawRecordItem.Lottery
            viewHolder.bind(item.lotteryBean, clickListener)
        }
    }

    fun getSectionText(sectionPosition: Int): String? {
        // The as? cast makes a position holding a Lottery row return null instead of throwing.
        return (list[sectionPosition] as? LotteryDrawRecordItem.Section)?.text
    }
}
