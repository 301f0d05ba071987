/*
 * Wraps one follow-role row binding and resolves the avatar pixel size once per holder, for the
 * adapter's image requests.
 */
package com.velvoto.crucio.feature.profile.relation.role.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemFollowRoleBinding
import unnamed.getDimensionPixelSize as dimen

class FollowRolePageViewHolder(val binding: ItemFollowRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = itemView.context.dimen(R.dimen.user_avatar_size_50)
}
