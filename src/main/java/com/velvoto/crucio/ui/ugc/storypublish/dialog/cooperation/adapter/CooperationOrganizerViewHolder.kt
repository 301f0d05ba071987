/*
 * Binds one cooperation user row: the user info block and an invite button that switches between
 * invite and kick. The full bind hides the button for the signed-in user and otherwise hands off
 * to the partial bind, which the adapter also calls directly for payload 9.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.cooperation.composite.CooperationUserComposite
import unnamed.UserBean
import com.velvoto.crucio.databinding.ItemCooperationOrganizerBinding
import com.velvoto.crucio.base.instances.AuthStore

class CooperationOrganizerViewHolder(
    private val binding: ItemCooperationOrganizerBinding,
    private val inviteChangedClick: ((UserBean, isInvited: Boolean) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {
    private val userInfoHolder = CooperationUserInfoHolder(binding.userInfoLayout)

    fun bind(cooperationUserComposite: CooperationUserComposite) {
        val userBean = cooperationUserComposite.userComposite.user
        userInfoHolder.bind(userBean, cooperationUserComposite.isOrganizer)

        val currentUser = AuthStore.getInstance().currentUser

        // With no signed-in user, every row shows the button.
        if (currentUser != null && currentUser.uuid == cooperationUserComposite.userComposite.user.uuid) {
            binding.inviteView.visibility = View.GONE
        } else {
            binding.inviteView.visibility = View.VISIBLE
            bind(userBean, cooperationUserComposite.invited)
        }
    }

    /**
     * This leaves visibility alone, so a partial rebind keeps the button hidden on the current
     * user's row.
     */
    fun bind(userBean: UserBean, isInvited: Boolean) {
        binding.inviteView.isActivated = isInvited
        binding.inviteView.text = App.context.getString(if (isInvited) R.string.cooperation_kick else R.string.invite)
        binding.inviteView.setOnClickListener {
            // This passes the state as bound, not the target state; for example, tapping an
            // invited row reports true, and the listener must decide to kick.
            inviteChangedClick?.invoke(userBean, isInvited)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, inviteChangedClickListener: ((UserBean, isInvited: Boolean) -> Unit)?): CooperationOrganizerViewHolder {
            val binding = ItemCooperationOrganizerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CooperationOrganizerViewHolder(binding, inviteChangedClickListener)
        }
    }
}
