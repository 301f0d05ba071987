package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialog

/**
 * 将 [StoryDialog] Flow 经挂起函数 [StoryDataRepository.processStoryDialogs] 映射后的 Flow。
 *
 * 内联到 [StoryDataRepository.fetchChatStory]。
 *
 * 注意：与 [FetchCollectionFlow] 不同，这里的映射是挂起调用。
 */
class FetchChatStoryDialogFlow(
    private val flow: Flow<StoryDialog>,
    private val repository: StoryDataRepository,
) : Flow<Any?> {
    /**
     * Each collect re-collects the upstream dialog flow; an exception thrown by processStoryDialogs
     * propagates to the collector and ends collection.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Upstream waits on each suspending processStoryDialogs call, so dialogs stay in source order
        // and the next is not read until emit returns.
        flow.collect { dialog ->
            collector.emit(repository.processStoryDialogs(dialog))
        }
    }
}
