/*
 * A diff-based paging list of gift task records. Each row is bound by the page view holder with
 * the user click listener that is set at bind time. Rows bound before setItemClickListener keep
 * the listener they captured, and a null listener leaves taps doing nothing.
 */
package com.velvoto.crucio.live.ui.gift.task.adapter

import android.view.ViewGroup
import li.etc.paging.common.SimpleDiffAdapter
import rb.GiftTaskRecord
import unnamed.User

class LiveGiftTaskPageAdapter : SimpleDiffAdapter<GiftTaskRecord, LiveGiftTaskPageViewHolder>() {
    private var onItemClickListener: ((User) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveGiftTaskPageViewHolder {
        return LiveGiftTaskPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveGiftTaskPageViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClickListener)
    }

    fun setItemClickListener(listener: ((User) -> Unit)?) {
        this.onItemClickListener = listener
    }
}
