/*
 * Builds and binds one blocked-user row, filling the avatar, formatted name, badges and an
 * optional signature line from a UserProfile. Rows are created only through create, which inflates
 * the item binding for the given parent.
 */
package com.velvoto.crucio.ui.setting.blocklist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemBlockUsersBinding
import density.DensityUtils
import solnonex.UserNameFormatter
import app.user.UserProfile

class BlockUsersViewHolder private constructor(
    val binding: ItemBlockUsersBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The avatar size is 80 dp converted to pixels once per holder and reused on every bind.
     */
    private val avatarSize = DensityUtils.dpToPx(80)

    fun bind(userBean: UserProfile) {
        binding.avatarView.bindAvatar(userBean.getAvatarDecorationId(), userBean.avatarUuid, avatarSize)
        binding.nameText.text = UserNameFormatter.createUserName(userBean)
        binding.badgesLayout.setBadges(userBean.idIcons, userBean.badgeIcons, false)

        binding.descriptionText.apply {
            val signature = userBean.signature
            // A null or empty signature hides the description with GONE, so it takes no space in
            // the row.
            if (!signature.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = signature
            } else {
                visibility = View.GONE
            }
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): BlockUsersViewHolder {
            val binding = ItemBlockUsersBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return BlockUsersViewHolder(binding)
        }
    }
}
