/*
 * Holds the binding for a system notification row and caches the avatar pixel size, read once from
 * a dimension resource at construction.
 */
package com.velvoto.crucio.feature.notify.system.adapter.viewholder

import unnamed.DimenUtils

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemNotificationSystemBinding

class NotifySystemViewHolder(val binding: ItemNotificationSystemBinding) : RecyclerView.ViewHolder(binding.rootView) {
    companion object

    val avatarSize = unnamed.DimenUtils.getDimensionPixelSize2(binding.rootView.context, com.velvoto.crucio.R.dimen.user_avatar_size_72)
}
