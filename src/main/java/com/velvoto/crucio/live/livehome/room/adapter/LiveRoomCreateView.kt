/*
 * Wraps the create-room item's binding and forwards clicks on its create button to a listener.
 */
package com.velvoto.crucio.live.livehome.room.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveRoomCreateBinding

class LiveRoomCreateView(val binding: ItemLiveRoomCreateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindClickListener(clickListener: (() -> Unit)?) {
        // A null listener still installs a click handler, and that handler then does nothing.
        binding.createButton.setOnClickListener { clickListener?.invoke() }
    }
}
