/*
 * On each emission, replaces the repository's collection with a copy whose storyCount is one
 * lower, then emits the stored story UUID to storyUuidEvents, so listeners run after the count
 * changes.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class StoryDeleteCollector(
    private val viewModel: UgcDetailViewModel,
    private val storyUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.repository.collection = viewModel.repository.collection.copy(storyCount = viewModel.repository.collection.storyCount - 1)
        viewModel.storyUuidEvents.emit(storyUuid)
    }
}
