/*
 * Fills one user row with the avatar, formatted name, an optional description line, badges and a
 * send button. Holders are recycled, so bind sets the state of every view on each call rather than
 * relying on the inflated defaults.
 */
package com.velvoto.crucio.ui.milerex.giving.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemMilerexGivingUserBinding
import com.velvoto.crucio.base.instances.AuthStore
import users.UserDisplayNames
import unnamed.DimensionUtils
import unnamed.User

class MilerexGivingUserViewHolder(
    val binding: ItemMilerexGivingUserBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Computed once per holder as 72 dp converted to pixels, then passed to every avatar load.
     */
    val avatarSize = DimensionUtils.dpToPx(72)

    fun bind(user: User, giveClickListener: ((User) -> Unit)?) {
        binding.avatarView.loadAvatar(user.avatarUrl(), user.avatarFrame, avatarSize)

        val titleTv = binding.nameView
        titleTv.text = UserDisplayNames.formatName(user)

        val messageTv = binding.descriptionView
        // A non-empty remark selects a string resource formatted with user.name, not the remark
        // text itself. Otherwise the signature is shown. When both are null or empty, the line is
        // set to gone and its space collapses.
        if (user.remark?.isNotEmpty() == true || user.signature?.isNotEmpty() == true) {
            messageTv.isVisible = true
            messageTv.text = when {
                user.remark?.isNotEmpty() == true -> App.getContext().getString(2131888573, user.name)
                else -> user.signature
            }
        } else {
            messageTv.isGone = true
        }

        val levelView = binding.badgeListView
        levelView.bindUser(user)

        val giveBtn = binding.sendButton
        val isAuthUser = AuthStore.instance().currentUser()?.uuid == user.uuid
        // The signed-in user's own row hides the button with isInvisible, which keeps its layout
        // space, unlike the description's isGone.
        if (isAuthUser) {
            giveBtn.isInvisible = true
        } else {
            giveBtn.isVisible = true
            giveBtn.setOnClickListener {
                giveClickListener?.invoke(user)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): MilerexGivingUserViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemMilerexGivingUserBinding.inflate(layoutInflater, parent, false)
            return MilerexGivingUserViewHolder(binding)
        }
    }
}
