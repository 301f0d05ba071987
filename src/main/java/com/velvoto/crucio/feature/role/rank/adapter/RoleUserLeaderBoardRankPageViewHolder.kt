/*
 * Holds a leaderboard page row's binding and resolves the avatar pixel size once per holder, which
 * the adapter passes into each small image URL.
 */
package com.velvoto.crucio.feature.role.rank.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemRoleUserLeaderBoardRankPageBinding
import unnamed.getDimensionPixelSize

class RoleUserLeaderBoardRankPageViewHolder(
    val binding: ItemRoleUserLeaderBoardRankPageBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
    }

    val avatarSize: Int = binding.root.context.getDimensionPixelSize(R.dimen.user_avatar_size_45)
}
