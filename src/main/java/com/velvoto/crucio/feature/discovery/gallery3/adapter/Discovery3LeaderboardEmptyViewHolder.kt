/*
 * Holds the row the adapter uses for any item that is neither a collection nor an AI character. It
 * binds no data, so the adapter only adjusts its width.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscovery3LeaderboardEmptyBinding

class Discovery3LeaderboardEmptyViewHolder(binding: ItemDiscovery3LeaderboardEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, root: ViewGroup): Discovery3LeaderboardEmptyViewHolder {
            val binding = ItemDiscovery3LeaderboardEmptyBinding.inflate(layoutInflater, root)
            return Discovery3LeaderboardEmptyViewHolder(binding)
        }
    }
}
