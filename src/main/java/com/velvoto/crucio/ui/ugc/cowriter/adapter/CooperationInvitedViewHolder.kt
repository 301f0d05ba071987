/*
 * View holder for one invited cooperation user. It fills the user info block and the follow
 * button. It shows an action button only when the row's user is the signed-in user and the list is
 * UGC. Tapping that button calls the exit listener.
 */
package com.velvoto.crucio.ui.ugc.cowriter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemCooperationInvitedBinding
import com.velvoto.crucio.base.instances.AuthStore
import cooperations.CooperationUserComposite

internal class CooperationInvitedViewHolder(val viewBinding: ItemCooperationInvitedBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        fun create(parent: ViewGroup): CooperationInvitedViewHolder {
            val binding = ItemCooperationInvitedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CooperationInvitedViewHolder(binding)
        }

        /**
         * A null listener makes the tap do nothing.
         */
        private fun onExitCooperClick(exitCooperAlertListener: (() -> Unit)?, view: View) {
            exitCooperAlertListener?.invoke()
        }
    }

    /**
     * Created once per holder and reused for every bind, so it must overwrite all the fields it
     * shows.
     */
    private val userInfoHolder = CooperationUserInfoHolder(viewBinding.userInfoLayout)

    fun bind(cooperationUserComposite: CooperationUserComposite, isUgc: Boolean, exitCooperAlertListener: (() -> Unit)?) {
        val user = cooperationUserComposite.user

        userInfoHolder.bind(user, cooperationUserComposite.adData)

        viewBinding.followButton.setFollowState2(user)

        // ugc作者 且 当前用户
        viewBinding.actionButton.apply {
            // This is read again on every bind. When no one is signed in, the button is hidden and
            // any listener set earlier stays attached.
            val currentUser = AuthStore.instance.currentUser
            if (currentUser != null) {
                // For example, if both uuids are "a" but `isUgc` is false, the button is GONE.
                visibility = if (currentUser.uuid == user.uuid && isUgc) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The listener is attached even when the button is hidden, so making it visible
                // later needs no rebind.
                setOnClickListener {
                    onExitCooperClick(exitCooperAlertListener, it)
                }
            } else {
                visibility = View.GONE
            }
        }
    }
}
