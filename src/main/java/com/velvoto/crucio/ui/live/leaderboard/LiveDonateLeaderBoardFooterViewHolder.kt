/*
 * Inflates the leaderboard footer row, which the adapter never binds, so creating it through
 * Factory.create is all it needs.
 */
package com.velvoto.crucio.ui.live.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class LiveDonateLeaderBoardFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object Factory {
        fun create(parent: ViewGroup): LiveDonateLeaderBoardFooterViewHolder {
            return LiveDonateLeaderBoardFooterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_live_donate_rank_footer, parent, false
                )
            )
        }
    }
}
