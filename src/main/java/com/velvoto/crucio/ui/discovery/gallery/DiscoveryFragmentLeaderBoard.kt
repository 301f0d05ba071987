/*
 * Loads one leaderboard's records and passes each emitted list to the adapter, or tells the
 * adapter about the failure when an API error occurs.
 */
package com.velvoto.crucio.ui.discovery.gallery

import com.velvoto.crucio.network.exception.catchApiError
import unnamed.DiscoveryLeaderboardGroupComposite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

private suspend fun DiscoveryFragment.fetchLeaderBoard(leaderboardUuid: String, leaderBoardGroupComposite: DiscoveryLeaderboardGroupComposite) {
    // flowOn moves only the upstream repository work to IO, while collecting still runs in the
    // caller's context.
    val flow = repository.getLeaderBoardRecords(leaderboardUuid, leaderBoardGroupComposite).flowOn(Dispatchers.IO)

    flow.catchApiError {
        adapter.onLeaderBoardFetchError()
    }.collect {
        adapter.submitList(it)
    }
}
