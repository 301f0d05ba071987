/*
 * Shows paged user search results as rows with an avatar, a formatted name, badges and a one-line
 * summary of invite code and follower count, and passes the tapped user to onItemClick. The paging
 * base class drives it: onCreateViewHolder inflates a ShareSearchResultViewHolder for every view
 * type, and bindItem fills it for each item.
 */
package com.velvoto.crucio.feature.share.message.search.result.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareSearchResultBinding
import unnamed.NumberFormatter
import unnamed.SpannableTextBuilder
import unnamed.UserBean

class ShareSearchResultAdapter(
    val onItemClick: ((UserBean) -> Unit)
) : SkyPagingAdapter<UserBean, RecyclerView.ViewHolder>(DataClassDiffCallback<UserBean> { it.uuid }) {
    companion object {
        const val defaultType = 0
    }

    override fun bindItem(item: UserBean, holder: RecyclerView.ViewHolder, position: Int) {
        item as UserBean
        // This cast holds because onCreateViewHolder returns only this holder type, whatever
        // viewType is.
        holder as ShareSearchResultViewHolder

        val binding = holder.binding
        binding.avatarWidgetView.setAvatar(holder.avatarSize, item.avatarWidgetUuid, item.avatarUuid)
        binding.nameView.text = SpannableTextBuilder.buildCommentText(item)
        binding.badgeListView.setBadgesFromInfo(item, false)
        // The summary joins two optional parts: with an invite code and followerCount 0 only the
        // invite text appears, and with no code and 5 followers only the follower text appears,
        // with no separator before it.
        binding.inviteView.text = buildString {
            val inviteCode = item.inviteCode
            if (inviteCode?.isNotEmpty() == true) {
                append(holder.itemView.context.getString(R.string.user_invite_code_format2, inviteCode))
            }

            val follower = item.followerCount
            if (follower > 0) {
                if (isNotEmpty()) {
                    // The full-width space is added only when invite text already comes before the
                    // follower text.
                    append("　")
                }

                val formatFollower = NumberFormatter.formatLargeNumber(follower, "#.##")
                append(holder.itemView.context.getString(R.string.user_follower_format, formatFollower))
            }
        }
        // The listener is set on every bind so that a recycled row reports its current item.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareSearchResultViewHolder(ItemShareSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
