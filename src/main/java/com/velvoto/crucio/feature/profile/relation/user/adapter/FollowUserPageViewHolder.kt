/*
 * Binds one UserBean into the follow-list row: avatar, styled name, a remark line, badges and the
 * follow button.
 */
package com.velvoto.crucio.feature.profile.relation.user.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemFollowUserBinding
import unnamed.DimenUtils
import unnamed.SpannableTextBuilder
import unnamed.UserBean

class FollowUserPageViewHolder(val binding: ItemFollowUserBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder and reused on every bind.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)

    fun bind(user: UserBean) {
        binding.avatar.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        binding.nameText.text = SpannableTextBuilder.buildCommentText(user)

        val realName = user.remark.orEmpty()
        val userSignature = user.signature.orEmpty()
        // Remark wins over signature: with remark null and signature "hi" the row shows "hi", and
        // with both empty the line is hidden.
        if (realName.isNotEmpty() || userSignature.isNotEmpty()) {
            binding.remarkText.visibility = View.VISIBLE
            val text = if (realName.isNotEmpty()) {
                itemView.context.getString(R.string.user_real_name_format, user.name)
            } else {
                userSignature
            }
            binding.remarkText.text = text
        } else {
            // Visibility is set in both branches, so a recycled holder never keeps the previous
            // user's state.
            binding.remarkText.visibility = View.GONE
        }

        binding.badges.setBadgesFromInfo(user, false)

        binding.followButton.bind(user)
    }

    companion object
}
