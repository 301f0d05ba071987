/*
 * Shows the loading dialog as expediting starts; onExpeditingError is where it gets hidden again.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.UgcStory
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal suspend fun FlowCollector<UgcStory>.onExpeditingStart(
    viewModel: UgcDetailViewModel,
) {
    viewModel.loadingDialogVisible(true)
}
