/*
 * On a successful deletion, lowers the cached collection's story count by one, never below zero,
 * then emits the deleted story's UUID as an event.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

class StoryDeleteCollector(
    private val viewModel: UgcDetailViewModel,
    private val ugcStoryUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.repository.collection = viewModel.repository.collection.copy(
            storyCount = (viewModel.repository.collection.storyCount - 1).coerceAtLeast(0)
        )
        viewModel.storyUuidEvents.emit(ugcStoryUuid)
    }
}
