/*
 * Binds recent-thread CommentEntry rows from PageRecyclerAdapter3's currentList into view holders
 * and forwards a tap on a row as that row's target user.
 */
package com.velvoto.crucio.ui.share.message.recent.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import unnamed.CommentEntry
import app.user.UserProfile
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3

class ShareMessageThreadRecentPageAdapter : PageRecyclerAdapter3<CommentEntry, ShareMessageThreadRecentPageViewHolder>() {

    /**
     * Null means taps do nothing; it is read at tap time, so a listener set after binding still
     * applies to rows already shown.
     */
    private var onUserClickListener: ((UserProfile) -> Unit)? = null

    override val config: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ShareMessageThreadRecentPageViewHolder {
        return ShareMessageThreadRecentPageViewHolder.create(viewGroup)
    }

    override fun onBindViewHolder(holder: ShareMessageThreadRecentPageViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
        // The click listener is replaced on every bind, so a recycled view reports the item now at
        // its position, not the one it showed before.
        holder.itemView.setOnClickListener {
            onUserClickListener?.invoke(item.targetUser)
        }
    }

    fun setOnUserClickListener(listener: ((UserProfile) -> Unit)?) {
        this.onUserClickListener = listener
    }
}
