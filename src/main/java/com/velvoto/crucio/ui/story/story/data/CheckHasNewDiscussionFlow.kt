package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a Boolean flow so every value is recorded in the repository before the downstream
 * collector receives it.
 */
class CheckHasNewDiscussionFlow(
    private val flow: Flow<Boolean>,
    private val repository: StoryDataRepository
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CheckHasNewDiscussionCollector(collector, repository))
    }
}
