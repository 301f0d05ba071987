/*
 * Binds one invited cooperation user: user info together with the cooperation, a follow button set
 * from the stored follow state, and an exit button. The exit button shows only when someone is
 * logged in, that user has the same uuid as the row's user, and the ugc flag is true. Pressing it
 * calls the listener passed into bind.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.ah.a.CooperationUserComposite
import com.velvoto.crucio.databinding.ItemCooperationInvitedBinding
import com.velvoto.crucio.base.instances.AuthStore
import kotlin.jvm.JvmStatic

class CooperationInvitedViewHolder(
    private val binding: ItemCooperationInvitedBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val userInfoHolder = CooperationUserInfoHolder(binding.userInfoLayout)

    fun bind(cooperationUserComposite: CooperationUserComposite, ugc: Boolean, exitCooperAlertListener: (() -> Unit)?) {
        val user = cooperationUserComposite.userComposite.user
        val followState = cooperationUserComposite.userComposite.followState
        userInfoHolder.bind(user, cooperationUserComposite.cooperation)
        // 关注
        binding.followButton.setFollowState(followState)
        // The follow listener is set again on every bind, because recycled holders keep whatever
        // listener they had before.
        binding.followButton.setOnClickListener {
            binding.followButton.toggleFollow()
        }
        // 解除
        val currentUser = AuthStore.getInstance().currentUser
        // With no current user the exit button stays hidden, and no new listener is attached to
        // it.
        if (currentUser != null) {
            binding.exitButton.visibility = if (currentUser.uuid == user.uuid && ugc) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is attached even when the button is hidden, and it does nothing when
            // the passed listener is null.
            binding.exitButton.setOnClickListener {
                exitCooperAlertListener?.invoke()
            }
        } else {
            binding.exitButton.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): CooperationInvitedViewHolder {
            return CooperationInvitedViewHolder(
                ItemCooperationInvitedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
