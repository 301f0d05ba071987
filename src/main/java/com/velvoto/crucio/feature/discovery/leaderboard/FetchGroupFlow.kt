/*
 * Maps each upstream group response, in order, to a list of page items through the repository.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardGroupResponse

class FetchGroupFlow(
    private val upstream: Flow<LeaderBoardGroupResponse>,
    private val repository: LeaderBoardPageRepository
) : Flow<List<LeaderBoardPageItem>> {

    override suspend fun collect(collector: FlowCollector<List<LeaderBoardPageItem>>) {
        // Every collect call collects the upstream afresh, so the mapping reruns for each
        // collector.
        upstream.collect { response ->
            collector.emit(repository.toGroupItems(response))
        }
    }
}
