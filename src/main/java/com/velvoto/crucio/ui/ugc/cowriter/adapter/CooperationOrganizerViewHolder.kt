/*
 * Binds one row of the cooperation list: user info goes to a nested holder, and an invite button
 * shows whether the user is invited and reports clicks. bind fills the whole row, while bindUser
 * is also called on its own for invite-only updates.
 */
package com.velvoto.crucio.ui.ugc.cowriter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCooperationOrganizerBinding
import com.velvoto.crucio.base.instances.AuthStore
import k9.CooperationUserComposite
import unnamed.User

class CooperationOrganizerViewHolder(
    private val viewBinding: ItemCooperationOrganizerBinding,
    private val inviteChangedClick: ((User, Boolean) -> Unit)? = null
) : RecyclerView.ViewHolder(viewBinding.root) {
    private val userInfoHolder = CooperationUserInfoHolder(viewBinding.userInfoLayout)

    fun bindUser(user: User, isWriter: Boolean) {
        viewBinding.inviteView.isActivated = isWriter
        viewBinding.inviteView.text = App.context.getString(
            if (isWriter) {
                R.string.invited
            } else {
                R.string.invite
            }
        )
        // The listener receives the state shown at bind time, not the toggled one, so the caller
        // decides what a click changes.
        viewBinding.inviteView.setOnClickListener {
            inviteChangedClick?.invoke(user, isWriter)
        }
    }

    fun bind(cooperationUserComposite: CooperationUserComposite) {
        val item = cooperationUserComposite.user
        // User info is given isWriter, whereas the invite button below uses isInvited.
        userInfoHolder.bind(item, cooperationUserComposite.isWriter)

        val currentUser = AuthStore.instance.currentUser
        if (currentUser != null && currentUser.uuid == cooperationUserComposite.user.uuid) {
            // 自己的记录不显示执行按钮
            viewBinding.inviteView.visibility = View.GONE
        } else {
            // Restored here because a recycled holder may have been hidden while it showed the
            // current user's row.
            viewBinding.inviteView.visibility = View.VISIBLE
            bindUser(cooperationUserComposite.user, cooperationUserComposite.isInvited)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            inviteChangedClickListener: ((User, Boolean) -> Unit)?
        ): CooperationOrganizerViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemCooperationOrganizerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            return CooperationOrganizerViewHolder(
                binding,
                inviteChangedClickListener
            )
        }
    }
}
