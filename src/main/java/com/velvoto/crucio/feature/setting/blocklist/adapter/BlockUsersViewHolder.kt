/*
 * Holds one blocked-user row's binding and its avatar size, which is 80 dp converted to pixels
 * once per holder.
 */
package com.velvoto.crucio.feature.setting.blocklist.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemBlockUsersBinding
import unnamed.DimenUtils

class BlockUsersViewHolder(val binding: ItemBlockUsersBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(80)
}
