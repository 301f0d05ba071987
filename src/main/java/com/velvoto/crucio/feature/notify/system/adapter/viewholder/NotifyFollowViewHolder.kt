/*
 * Holds the binding for a follow notification row and caches the avatar pixel size, read once from
 * a dimension resource when the holder is created.
 */
package com.velvoto.crucio.feature.notify.system.adapter.viewholder

import unnamed.DimenUtils

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemNotificationFollowBinding

class NotifyFollowViewHolder(val binding: ItemNotificationFollowBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    companion object

    val avatarSize = unnamed.DimenUtils.getDimensionPixelSize2(binding.rootLayout.context, com.velvoto.crucio.R.dimen.user_avatar_widget_size_72)
}
