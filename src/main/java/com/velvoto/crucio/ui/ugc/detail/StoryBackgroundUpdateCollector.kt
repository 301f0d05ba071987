/*
 * Flow collector bound to one story UUID; on each emission it first sets the loading dialog
 * visibility to false, then asks the view model to refresh that story.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class StoryBackgroundUpdateCollector(
    private val viewModel: UgcDetailViewModel,
    private val storyUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.loadingDialogVisible(false)
        viewModel.refreshUgcStory(storyUuid)
    }
}
