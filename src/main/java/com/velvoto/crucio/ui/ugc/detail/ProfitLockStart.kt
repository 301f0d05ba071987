/*
 * Shows the loading dialog at start; onProfitLockError hides it again on failure.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal suspend fun FlowCollector<Unit>.onProfitLockStart(
    viewModel: UgcDetailViewModel,
) {
    viewModel.loadingDialogVisible(true)
}
