/*
 * Keeps a collection-page leaderboard row's binding and resolves cover_size_90 to pixels once per
 * holder, so binding code does not have to look it up on each bind.
 */
package com.velvoto.crucio.feature.discovery.leaderboard.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLeaderboardCollectionPageBinding
import unnamed.DimenUtils

class LeaderBoardCollectionViewHolder(val binding: ItemLeaderboardCollectionPageBinding) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.cover_size_90)

    companion object
}
