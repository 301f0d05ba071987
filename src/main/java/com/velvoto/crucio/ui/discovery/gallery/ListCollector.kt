/*
 * Collects leaderboard record lists, ignores their contents and, on each emission, only tells the
 * fragment's adapter to refresh its leaderboard.
 */
package com.velvoto.crucio.ui.discovery.gallery

import storymodel.DiscoveryItem
import kotlinx.coroutines.flow.FlowCollector

internal class ListCollector(
    private val fragment: DiscoveryFragment
) : FlowCollector<List<DiscoveryItem>> {

    override suspend fun emit(value: List<DiscoveryItem>) {
        fragment.adapter.refreshLeaderBoard()
    }
}
