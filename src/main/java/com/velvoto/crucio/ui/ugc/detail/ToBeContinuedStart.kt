/*
 * Shows the loading dialog at start; onToBeContinuedError hides it again on failure.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal suspend fun FlowCollector<Unit>.onToBeContinuedStart(
    viewModel: UgcDetailViewModel,
) {
    viewModel.loadingDialogVisible(true)
}
