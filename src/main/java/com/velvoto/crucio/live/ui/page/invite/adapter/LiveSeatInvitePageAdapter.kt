/*
 * Shows invite candidates in a paged diff adapter and binds each row through
 * LiveSeatInvitePageViewHolder with one shared show-action flag and the caller's callback.
 * checkSeatsUpdate copies mic positions into the current items and resubmits them.
 * setShowActionView only stores the flag, so rows pick it up when they are next bound.
 */
package com.velvoto.crucio.live.ui.page.invite.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import sb.InviteUserComposite
import unnamed.User

class LiveSeatInvitePageAdapter(private val callback: LiveSeatInvitePageCallback) : PageRecyclerDiffAdapter3<InviteUserComposite, LiveSeatInvitePageViewHolder>() {
    private var showActionView = false
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    fun setShowActionView(showActionView: Boolean) {
        this.showActionView = showActionView
    }

    fun checkSeatsUpdate(streamerPositionMap: Map<String, Int>?): Job = launchJob {
        val inviteUserCompositeList = items()

        // With an empty list or a null or empty map it returns without changes, so the existing
        // mic positions stay as they were.
        if (inviteUserCompositeList.isEmpty() || streamerPositionMap.isNullOrEmpty()) {
            return@launchJob
        }

        // A user missing from the map gets -1, which the holder treats as not seated. For example,
        // the map {"a" to 2} sets user a to 2 and everyone else to -1.
        inviteUserCompositeList.forEach { composite ->
            composite.micPosition = streamerPositionMap[composite.user.uuid] ?: -1
        }

        submitList(inviteUserCompositeList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveSeatInvitePageViewHolder {
        return LiveSeatInvitePageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveSeatInvitePageViewHolder, position: Int) {
        val inviteUserComposite = getItem(position)
        holder.bind(inviteUserComposite, showActionView, callback)
    }

    interface LiveSeatInvitePageCallback {
        val profileClickListener: (User) -> Unit
        val inviteClickListener: (InviteUserComposite) -> Unit
        val kickClickListener: (InviteUserComposite) -> Unit
    }
}
