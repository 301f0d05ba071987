/*
 * A placeholder row for an empty leaderboard collection with no bind method: the Factory only
 * inflates its layout without attaching it, and the binding is not kept as a property, so nothing
 * in it changes after creation.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscoveryLeaderBoardCollectionEmptyBinding

class DiscoveryLeaderBoardCollectionEmptyViewHolder(binding: ItemDiscoveryLeaderBoardCollectionEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): DiscoveryLeaderBoardCollectionEmptyViewHolder {
            val binding = ItemDiscoveryLeaderBoardCollectionEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryLeaderBoardCollectionEmptyViewHolder(binding)
        }
    }
}
