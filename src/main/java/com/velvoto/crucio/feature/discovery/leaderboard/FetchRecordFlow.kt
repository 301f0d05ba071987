/*
 * Maps each upstream record response, in order, to one record item through the repository, using
 * the group and user identifiers fixed at construction.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecordResponse

class FetchRecordFlow(
    private val upstream: Flow<LeaderBoardRecordResponse>,
    private val repository: LeaderBoardPageRepository,
    private val groupUuid: String,
    private val userUuid: String
) : Flow<LeaderBoardRecordItem> {
    override suspend fun collect(collector: FlowCollector<LeaderBoardRecordItem>) {
        // Each response is mapped and emitted before the next one is collected, with no buffering
        // in between.
        upstream.collect { response ->
            collector.emit(repository.toRecordItem(groupUuid, userUuid, response))
        }
    }
}
