/*
 * Shows either one create-room item or no item, depending on a visibility flag. setCreateVisible
 * changes the flag and reports an insert or removal at position 0, so RecyclerView animates the
 * change. Each bind passes the current click listener to the LiveRoomCreateView holder.
 */
package com.velvoto.crucio.live.livehome.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveRoomCreateBinding

class LiveRoomCreateAdapter : RecyclerView.Adapter<LiveRoomCreateView>() {
    private var clickListener: (() -> Unit)? = null
    /**
     * getItemCount reads this flag: true gives 1 item and false gives 0.
     */
    private var createVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRoomCreateView {
        val binding = ItemLiveRoomCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveRoomCreateView(binding)
    }

    override fun onBindViewHolder(holder: LiveRoomCreateView, position: Int) {
        holder.bindClickListener(clickListener)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_live_room_create
    }

    override fun getItemCount(): Int {
        return if (createVisible) 1 else 0
    }

    /**
     * The listener reaches a holder only when that holder is next bound, so set it before the item
     * is shown.
     */
    fun setClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    fun setCreateVisible(value: Boolean) {
        // The early return keeps the notify calls in step with getItemCount; without it, a second
        // true would report an insert for an item that is already shown.
        if (createVisible == value) {
            return
        }
        if (value) {
            createVisible = true
            notifyItemInserted(0)
        } else {
            createVisible = false
            notifyItemRemoved(0)
        }
    }
}
