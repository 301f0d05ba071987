package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionResult as LeaderBoardRecordItem
import unnamed.StoryCollectionPageResponse as StoryItem

/**
 * 将 [StoryItem] Flow 映射为 [LeaderBoardRecordItem] Flow。
 *
 * 与 [FetchChatStoryFlow] 是同一个
 * [StoryItem] -> [LeaderBoardRecordItem] 映射，内联到
 * [StoryDataRepository.fetchCollection]。
 */
class FetchCollectionFlow(
    private val flow: Flow<StoryItem>,
    private val repository: StoryDataRepository,
) : Flow<LeaderBoardRecordItem> {
    /**
     * Every collect runs the upstream flow again; an empty upstream completes without emitting,
     * and an upstream error reaches the collector unchanged.
     */
    override suspend fun collect(collector: FlowCollector<LeaderBoardRecordItem>) {
        // Mapping and emit happen in the upstream's coroutine context, so applyStoryResponse
        // runs wherever the upstream emits, one item per upstream item.
        flow.collect { storyItem ->
            collector.emit(repository.applyStoryResponse(storyItem))
        }
    }
}
