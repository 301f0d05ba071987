/*
 * Binds one user search row: avatar, name tinted by the user's colour, badges, follow button, and
 * a line with the invite code and follower count. create inflates the binding, and bind can run
 * many times on one holder as rows are recycled.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSearchUserBinding
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.NumberFormatter
import unnamed.UserBean

class SearchResultUserViewHolder(val binding: ItemSearchUserBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder, in pixels, and passed to every setAvatar call.
     */
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.user_avatar_widget_size_80)

    fun bind(user: UserBean) {
        binding.avatarWidget.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        val name = user.name
        val nameRgba = user.nameRgba
        binding.nameView.text = buildSpannedString {
            // No span is added when nameRgba is null or empty, or when ColorLuminance.parseColor
            // returns null. In those cases the name is appended as plain text.
            val color = if (nameRgba.isNullOrEmpty()) {
                null
            } else {
                ColorLuminance.parseColor(nameRgba)
            }
            if (color != null) {
                append(name, ForegroundColorSpan(color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                append(name)
            }
        }
        binding.badgeList.setBadgesFromInfo(user, false)
        binding.followButton.bind(user)
        val inviteCode = user.inviteCode
        binding.inviteView.text = buildString {
            if (!inviteCode.isNullOrEmpty()) {
                append(itemView.context.getString(R.string.user_invite_code_format2, inviteCode))
            }
            if (isNotEmpty()) {
                append("\u3000")
            }
            append(itemView.context.getString(R.string.user_follower_format, NumberFormatter.formatLargeNumber(user.followerCount, "#.##")))
        }
    }

    companion object {
        fun create(parent: ViewGroup): SearchResultUserViewHolder {
            val binding = ItemSearchUserBinding.inflate(LayoutInflater.from(parent.context), parent)
            return SearchResultUserViewHolder(binding)
        }
    }
}
