/*
 * Hosts one nested leaderboard list. Each holder owns its own Discovery3LeaderboardAdapter,
 * attached to the inner RecyclerView with a three-column GridLayoutManagerFixed. Rows are shown by
 * submitting lists to that adapter.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemDiscovery3LeaderboardTabBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed

class Discovery3LeaderboardTabViewHolder(val binding: ItemDiscovery3LeaderboardTabBinding) : RecyclerView.ViewHolder(binding.root) {
    val adapter = Discovery3LeaderboardAdapter()

    init {
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // With change animations off, a row whose contents change under the same id is redrawn
            // in place instead of crossfading.
            supportsChangeAnimations = false
        }

        binding.recyclerView.apply {
            layoutManager = GridLayoutManagerFixed(context, 3)
            adapter = this@Discovery3LeaderboardTabViewHolder.adapter
            // Nested scrolling is turned off so scroll gestures on the inner grid are not shared
            // with an enclosing scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, root: ViewGroup): Discovery3LeaderboardTabViewHolder {
            val binding = ItemDiscovery3LeaderboardTabBinding.inflate(layoutInflater, root)
            return Discovery3LeaderboardTabViewHolder(binding)
        }
    }
}
