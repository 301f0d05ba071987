/*
 * Exposes a LeaderBoardRecord flow as LeaderBoardRecordItem values, each converted by
 * LeaderBoardRecordItemCollector through the repository.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecord
import unnamed.LeaderBoardRecordItem

class LeaderBoardRecordItemFlow(
    private val flow: Flow<LeaderBoardRecord>,
    private val repository: StoryDataRepository
) : Flow<LeaderBoardRecordItem> {
    override suspend fun collect(collector: FlowCollector<LeaderBoardRecordItem>) {
        // A new adapter wraps each downstream collector, so each collect call runs its own
        // upstream collection.
        flow.collect(
            LeaderBoardRecordItemCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
