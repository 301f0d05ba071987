/*
 * On a finished background upload, hides the loading dialog, then reloads the story through the
 * view model.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

class BackgroundUpdateCollector(
    private val viewModel: UgcDetailViewModel,
    private val ugcStoryUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.loadingDialogVisible(false)
        viewModel.refreshUgcStory(ugcStoryUuid)
    }
}
