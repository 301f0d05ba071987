/*
 * Wraps a StoryItem flow so that the repository's toLeaderBoardRecordItem converts each item
 * before it reaches the downstream collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecordItem
import unnamed.StoryItem

/**
 * 将 [StoryItem] Flow 映射为 [LeaderBoardRecordItem] Flow。
 *
 * 内联到 [StoryDataRepository.fetchChatStory]。
 */
class FetchChatStoryFlow(
    private val flow: Flow<StoryItem>,
    private val repository: StoryDataRepository,
) : Flow<LeaderBoardRecordItem> {
    override suspend fun collect(collector: FlowCollector<LeaderBoardRecordItem>) {
        // Every collect call collects the upstream again. Items are mapped and emitted one at a
        // time in source order, and an exception from the mapping ends collection.
        flow.collect { storyItem ->
            collector.emit(repository.toLeaderBoardRecordItem(storyItem))
        }
    }
}
