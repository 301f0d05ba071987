/*
 * Given the failure's Throwable, only hides the loading dialog and emits nothing, so collectors
 * receive no story afterwards.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.UgcStory
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal suspend fun FlowCollector<UgcStory>.onExpeditingError(
    viewModel: UgcDetailViewModel,
    @Suppress("UNUSED_PARAMETER") e: Throwable,
) {
    viewModel.loadingDialogVisible(false)
}
