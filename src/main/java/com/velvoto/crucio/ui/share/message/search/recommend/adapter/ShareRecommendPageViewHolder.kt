/*
 * Draws one recommended-user row with avatar, display name, optional signature and badges. Each
 * holder keeps the binding made in create, and bindUser can run again when the holder is reused.
 */
package com.velvoto.crucio.ui.share.message.search.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareRecommendPageBinding
import unnamed.DimenUtils
import unnamed.User

class ShareRecommendPageViewHolder(val binding: ItemShareRecommendPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Looked up once per holder and reused for every bindUser call.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.share_recipient_avatar_size)

    fun bindUser(user: User) {
        binding.avatarView.bindAvatar(user.avatarWidgetUuid, user.avatarUuid, avatarSize)
        binding.nameView.text = user.displayName()
        binding.signatureView.apply {
            // Null and empty both hide the line with GONE, so it takes no space. The other branch
            // sets VISIBLE again because a reused holder may have been hidden.
            if (user.signature.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = user.signature
            }
        }
        binding.badgeListView.setBadges(user.idIcons, user.badgeIcons, false)
    }

    companion object {
        fun create(parent: ViewGroup): ShareRecommendPageViewHolder {
            val binding = ItemShareRecommendPageBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ShareRecommendPageViewHolder(binding)
        }
    }
}
