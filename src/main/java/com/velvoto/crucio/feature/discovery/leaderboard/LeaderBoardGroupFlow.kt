/*
 * A cold flow that passes each upstream group response through LeaderBoardGroupCollector, which
 * also updates the repository's groups, before it reaches the caller's collector.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardGroupModel
import unnamed.LeaderBoardGroupResponse

class LeaderBoardGroupFlow(
    private val source: Flow<LeaderBoardGroupResponse>,
    private val owner: LeaderBoardRepository,
) : Flow<List<LeaderBoardGroupModel>> {
    override suspend fun collect(collector: FlowCollector<List<LeaderBoardGroupModel>>) {
        source.collect(LeaderBoardGroupCollector(collector, owner))
    }
}
