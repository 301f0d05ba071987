/*
 * Handles a finished background deletion by asking the view model to reload that same story.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

class BackgroundDeleteCollector(
    private val viewModel: UgcDetailViewModel,
    private val ugcStoryUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcStory(ugcStoryUuid)
    }
}
