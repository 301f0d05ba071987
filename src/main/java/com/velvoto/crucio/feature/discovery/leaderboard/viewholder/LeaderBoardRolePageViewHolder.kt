package com.velvoto.crucio.feature.discovery.leaderboard.viewholder

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLeaderboardRolePageBinding
import li.etc.skycommons.R
import unnamed.DimenUtils

class LeaderBoardRolePageViewHolder(val binding: ItemLeaderboardRolePageBinding) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.mtrl_space_56)

    init {
        // Without this, clickable spans in sourceView draw but do not respond to taps.
        binding.sourceView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object
}
