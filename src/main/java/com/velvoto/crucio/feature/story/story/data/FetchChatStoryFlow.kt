/*
 * Turns a stream of story basis responses into story wrappers by running each through the
 * repository while collected.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

/**
 * 拉取剧情
 */
class FetchChatStoryFlow(
    private val flow: Flow<DialogEntry>,
    private val repository: StoryDataRepository
) : Flow<DialogItem> {
    override suspend fun collect(collector: FlowCollector<DialogItem>) {
        // Each call to collect starts the upstream again with a new converting collector.
        return flow.collect(FetchChatStoryFlowCollector(collector, repository))
    }
}
