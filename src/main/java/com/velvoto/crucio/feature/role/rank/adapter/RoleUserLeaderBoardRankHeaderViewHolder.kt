/*
 * Holds the header binding and its three top-donor views, gathered into one array so that index 0,
 * 1 and 2 map to topDonorsView1, topDonorsView2 and topDonorsView3.
 */
package com.velvoto.crucio.feature.role.rank.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleUserLeaderBoardRankHeaderBinding
import com.velvoto.crucio.ui.widget.RoleUserDonatedRankTopThreeView

class RoleUserLeaderBoardRankHeaderViewHolder(
    val binding: ItemRoleUserLeaderBoardRankHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
    }

    val donatedRankViews: Array<RoleUserDonatedRankTopThreeView> = arrayOf(
        binding.topDonorsView1,
        binding.topDonorsView2,
        binding.topDonorsView3
    )
}
