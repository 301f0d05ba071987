/*
 * Wraps one inflated recent-thread row and resolves the avatar pixel size once per holder, which
 * the adapter passes to setAvatar on every bind.
 */
package com.velvoto.crucio.feature.share.message.recent.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareThreadMessageRecentBinding
import unnamed.DimenUtils

class ShareMessageThreadRecentPageViewHolder(
    val binding: ItemShareThreadMessageRecentBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read from the row's own context when the holder is built, so binding does no resource
     * lookup.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)

    companion object {
        fun create(viewGroup: ViewGroup): ShareMessageThreadRecentPageViewHolder {
            return ShareMessageThreadRecentPageViewHolder(
                ItemShareThreadMessageRecentBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            )
        }
    }
}
