/*
 * Shows each red packet and user pair as a row and reports a tap on a row as that row's user to
 * onUserClickListener.
 */
package com.velvoto.crucio.ui.story.redpacket.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.GrabDataComposite as RedPacketComposite
import unnamed.User

class RedPacketAdapter : PageRecyclerDiffAdapter3<RedPacketComposite, RedPacketViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    var onUserClickListener: ((User) -> Unit)? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedPacketViewHolder {
        return RedPacketViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RedPacketViewHolder, position: Int) {
        val composite = getItem(position)

        holder.bind(composite)

        // The listener is read at tap time, so it may be set after binding; the user is the one
        // captured at this bind.
        holder.itemView.setOnClickListener {
            onUserClickListener?.invoke(composite.user)
        }
    }
}
