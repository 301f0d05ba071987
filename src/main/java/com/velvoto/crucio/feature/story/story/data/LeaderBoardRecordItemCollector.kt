/*
 * Receives LeaderBoardRecord values and emits one LeaderBoardRecordItem downstream for each, built
 * by the repository's mapLeaderBoardRecordItem, in the same order.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecord
import unnamed.LeaderBoardRecordItem

class LeaderBoardRecordItemCollector(
    private val collector: FlowCollector<LeaderBoardRecordItem>,
    private val repository: StoryDataRepository
) : FlowCollector<LeaderBoardRecord> {
    override suspend fun emit(value: LeaderBoardRecord) {
        collector.emit(repository.mapLeaderBoardRecordItem(value))
    }
}
