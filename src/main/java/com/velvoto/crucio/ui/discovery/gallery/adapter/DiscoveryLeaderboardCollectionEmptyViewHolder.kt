/*
 * Provides the empty-state row for the leaderboard collection list; the companion create inflates
 * its layout against the parent so the layout params fit that parent, but leaves attaching the
 * view to RecyclerView.
 */
package com.velvoto.crucio.ui.discovery.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscoveryLeaderBoardCollectionEmptyBinding

class DiscoveryLeaderboardCollectionEmptyViewHolder(binding: ItemDiscoveryLeaderBoardCollectionEmptyBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): DiscoveryLeaderboardCollectionEmptyViewHolder {
            val binding = ItemDiscoveryLeaderBoardCollectionEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryLeaderboardCollectionEmptyViewHolder(binding)
        }
    }
}
