/*
 * Binds each online friend to a MomentFollowLiveViewHolder and turns row clicks into
 * OnUserActionListener calls. getItem reads from the list given to submitList. Every bind installs
 * a fresh click listener that captures that position's friend.
 */
package com.velvoto.crucio.ui.moment.adapter.follow

import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.ui.moment.adapter.feed.MomentFeedPageHeaderAdapter
import li.etc.paging.common.SimpleDiffAdapter
import sb.OnlineFriend
import unnamed.User

class MomentFollowLiveAdapter : SimpleDiffAdapter<OnlineFriend, MomentFollowLiveViewHolder>() {
    /**
     * While this is null, taps on rows do nothing.
     */
    var callback: MomentFeedPageHeaderAdapter.OnUserActionListener? = null

    companion object {
        private fun onItemClick(adapter: MomentFollowLiveAdapter, userBean: User, bean: OnlineFriend, view: View) {
            // Passes the friend's user uuid together with the friend entry's own session uuid.
            adapter.callback?.onUserAction(userBean.uuid, bean.sessionUuid)
        }
    }

    override fun onBindViewHolder(holder: MomentFollowLiveViewHolder, position: Int) {
        val bean = getItem(position)
        val userBean = bean.user

        holder.bind(userBean)
        // The listener is replaced on every bind, so a recycled view never reports the friend it
        // showed before.
        holder.itemView.setOnClickListener {
            Companion.onItemClick(adapter = this, userBean = userBean, bean = bean, view = it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentFollowLiveViewHolder {
        return MomentFollowLiveViewHolder.create(parent)
    }
}
