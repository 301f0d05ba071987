package com.velvoto.crucio.live.ui.page.share.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.User

/** The users a live can be shared to: one row each, with a tap on the card and on the share button. */
class LiveShareUserPageAdapter(private val listener: Listener) : PageRecyclerDiffAdapter3<User, LiveShareUserPageViewHolder>() {

    interface Listener {
        val onCardClick: (User) -> Unit
        val onShareClick: (User) -> Unit
    }

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveShareUserPageViewHolder {
        return LiveShareUserPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveShareUserPageViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }
}
