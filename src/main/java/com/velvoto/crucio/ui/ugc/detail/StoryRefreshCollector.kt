/*
 * Flow collector of UgcStory values: each emission first calls bindCollection on the view model,
 * then forwards the received story unchanged to its storyFlow.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcStoryBean as UgcStory
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class StoryRefreshCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<UgcStory> {
    override suspend fun emit(value: UgcStory) {
        viewModel.bindCollection()
        viewModel.storyFlow.emit(value)
    }
}
