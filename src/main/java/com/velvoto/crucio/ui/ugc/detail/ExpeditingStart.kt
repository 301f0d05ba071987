package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import model.UgcStory

/**
 * Sets the expediting state to true before the request starts.
 */
internal suspend fun FlowCollector<UgcStory>.onExpeditingStart(
    viewModel: UgcDetailViewModel,
) {
    viewModel.updateExpeditingState(true)
}
