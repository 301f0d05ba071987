/*
 * On failure, only hides the loading dialog and emits nothing, so no collection refresh follows.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal suspend fun FlowCollector<Unit>.onProfitLockError(
    viewModel: UgcDetailViewModel,
    @Suppress("UNUSED_PARAMETER") e: Throwable,
) {
    viewModel.loadingDialogVisible(false)
}
