package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import model.UgcStory

class StoryRefreshCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<UgcStory> {
    override suspend fun emit(value: UgcStory) {
        viewModel.reload()
        // Runs after reload() is called, so collectors of storyFlow get the story with the reload
        // already started.
        viewModel.storyFlow.emit(value)
    }
}
