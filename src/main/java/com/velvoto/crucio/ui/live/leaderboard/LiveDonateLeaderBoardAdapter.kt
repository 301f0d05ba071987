/*
 * Lists donation leaderboard rows and adds one footer row after them. Each row is given the
 * user-click callback.
 */
package com.velvoto.crucio.ui.live.leaderboard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import model.LeaderBoardItem
import unnamed.UserBean

class LiveDonateLeaderBoardAdapter : BaseRecyclerAdapter<LeaderBoardItem, RecyclerView.ViewHolder>() {
    var userClickListener: ((UserBean) -> Unit)? = null
    var sendGiftListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            LiveDonateLeaderBoardFooterViewHolder.Factory.create(parent)
        } else {
            LiveDonateLeaderBoardViewHolder.Factory.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders carry no data, so only normal rows are bound. Because the footer comes
        // after all items, the position indexes itemList directly.
        if (holder.itemViewType == TYPE_NORMAL) {
            (holder as LiveDonateLeaderBoardViewHolder).bind(
                itemList[position],
                userClickListener
            )
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the footer. Otherwise one extra slot holds the
        // footer, so 3 items give a count of 4.
        return if (itemList.isEmpty()) {
            0
        } else {
            itemList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last slot is the footer. With 3 items, position 3 gets TYPE_FOOTER and positions 0
        // to 2 are normal rows.
        return if (position == itemCount - 1) {
            TYPE_FOOTER
        } else {
            TYPE_NORMAL
        }
    }

    companion object {
        private const val TYPE_NORMAL = 1
        private const val TYPE_FOOTER = 2
    }
}
