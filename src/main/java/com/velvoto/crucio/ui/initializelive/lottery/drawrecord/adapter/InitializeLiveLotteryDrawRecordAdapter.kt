/*
 * Shows a paged list that mixes section header rows and lottery record rows, both taken from
 * `pages`. getItemViewType turns each item into its layout resource id. onCreateViewHolder and
 * onBindViewHolder then branch on that same id to build and fill the matching holder. The listener
 * stored by setClickListener is handed to each lottery row when it binds, so rows take the
 * listener that is set at bind time.
 */
package com.velvoto.crucio.ui.initializelive.lottery.drawrecord.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.ui.initializelive.dialogs.adapter.InitializeLiveLotteryDrawRecordSectionViewHolder
import com.velvoto.crucio.ui.initializelive.lottery.drawrecord.DrawRecordItem
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

class InitializeLiveLotteryDrawRecordAdapter : PageRecyclerAdapter3<DrawRecordItem, RecyclerView.ViewHolder>() {
    override val config: ConcatAdapter.Config = PageLoaderAdapter.createConcatConfig()
    private var clickListener: ((String) -> Unit)? = null

    /**
     * Reads `pages` by index, so the position must be in range; returns the title only for a
     * Section item and null for a Lottery item.
     */
    fun getSectionTitle(sectionPosition: Int): String? {
        val draw = pages[sectionPosition]
        return when (draw) {
            is DrawRecordItem.Section -> draw.title
            else -> null
        }
    }

    /**
     * The when has no else branch, so every DrawRecordItem subtype needs a branch here and a
     * matching case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (pages[position]) {
            is DrawRecordItem.Lottery -> R.layout.list_item_initialize_live_lottery_draw_record
            is DrawRecordItem.Section -> R.layout.list_item_initialize_live_lottery_draw_record_section
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any view type other than the section layout goes to the lottery branch, and both casts
        // depend on getItemViewType having picked the type from the same item.
        if (holder.itemViewType == R.layout.list_item_initialize_live_lottery_draw_record_section) {
            val drawRecordSetting = holder as InitializeLiveLotteryDrawRecordSectionViewHolder
            drawRecordSetting.bind(getSectionTitle(position))
        } else {
            val vh = holder as InitializeLiveLotteryDrawRecordViewHolder
            val draw = pages[position]
            vh.bind((draw as DrawRecordItem.Lottery).lotteryBean, clickListener)
        }
    }

    /**
     * Rows that are already bound keep the listener they captured until they bind again.
     */
    fun setClickListener(clickListener: ((String) -> Unit)?) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.list_item_initialize_live_lottery_draw_record_section) {
            InitializeLiveLotteryDrawRecordSectionViewHolder.create(parent)
        } else {
            InitializeLiveLotteryDrawRecordViewHolder.create(parent)
        }
    }
}
