package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

class StoryBackgroundUpdateCollector(
    private val viewModel: UgcDetailViewModel,
    private val storyUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Loading is cleared before the background is removed for this story.
        viewModel.loading = false
        viewModel.removeStoryBackground(storyUuid)
    }
}
