/*
 * Shows a feed entry in a reduced form with only the author's decorated avatar, formatted name and
 * badges, plus the moment text. It has no click handling and takes no navigation callbacks. bind
 * reads everything from the FeedItem's user and moment, and the avatar padding is resolved once
 * per holder and reused on every bind.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFeedUnusedBinding
import unnamed.DimenUtils
import feed2.FeedItem
import solnonex.UserNameFormatter

class MomentUnusedViewHolder(val binding: ItemMomentFeedUnusedBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved in pixels once at construction from the item view's context, so binds do not look
     * the resource up again.
     */
    private val padding =
        DimenUtils.getDimensionPixelSize(
            itemView.context,
            R.dimen.avatar_decoration_widget_padding_small
        )

    fun bind(momentComposite: FeedItem) {
        val user = momentComposite.user

        // The decoration URL, the avatar id and the cached padding go to the avatar view together.
        binding.avatarView.bindAvatar(
            user.getDecorationAvatarUrl(),
            user.avatarUuid,
            padding
        )

        binding.nameView.text = UserNameFormatter.formatName(user)

        binding.badgesLayout.setUser(user)

        // Assigned directly. A null text leaves the TextView empty, which also clears whatever a
        // recycled view showed before.
        binding.textView.text = momentComposite.moment.text
    }

    companion object {
        fun create(parent: ViewGroup): MomentUnusedViewHolder {
            // attachToParent is false because RecyclerView adds the view to the parent itself.
            val binding = ItemMomentFeedUnusedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MomentUnusedViewHolder(binding)
        }
    }
}
