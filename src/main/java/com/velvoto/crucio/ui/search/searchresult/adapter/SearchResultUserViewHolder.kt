/*
 * Binds one user row of the search results: an avatar at a fixed pixel size, the formatted name,
 * badges, the follow button state and a one-line info text. The holder is built through create,
 * and bind is called with a profile each time the row is shown.
 */
package com.velvoto.crucio.ui.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnonex.UserNameFormatter
import unnamed.DimenUtils
import app.user.UserProfile

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSearchUserBinding
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout

import unnamed.NumberFormatter

class SearchResultUserViewHolder(val binding: ItemSearchUserBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder from a dimension resource and passed to every avatar load.
     */
    private val avatarSize = DimenUtils.getPixelSize(itemView.context, R.dimen.search_result_circle_avatar_width)

    fun bind(user: UserProfile) {
        binding.avatar.loadAvatar(user.decorationAvatarUrl, user.avatarUuid, avatarSize)
        binding.nameText.text = UserNameFormatter.format(user.name, user.nameRgba)

        binding.badges.setUser(user)
        binding.followButton.setFollowState(user)
        binding.infoText.text = buildInfoText(user)
    }

    companion object {
        fun create(viewGroup: ViewGroup): SearchResultUserViewHolder {
            val binding = ItemSearchUserBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return SearchResultUserViewHolder(binding)
        }
    }

    /**
     * Example: with an invite code this returns the invite text, a full-width space, then the
     * follower text. With a null or empty code it returns only the follower text.
     */
    private fun buildInfoText(user: UserProfile): String {
        val buffer = StringBuffer()
        if (!user.inviteCode.isNullOrEmpty()) {
            buffer.append(App.context.getString(R.string.invite_code_with_colon, user.inviteCode))
        }
        // The buffer is non-empty only if the invite code was appended, so the separator never
        // leads the string.
        if (buffer.isNotEmpty()) {
            buffer.append("　")
        }
        buffer.append(App.context.getString(R.string.number_follower, NumberFormatter.formatCount(user.followerCount)))
        return buffer.toString()
    }
}
