/*
 * Toggles the profit lock through the repository, running its flow on IO with a loading dialog
 * shown meanwhile, toasting API errors, and refreshing the collection through ProfitLockCollector
 * on each emission.
 */
package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils

suspend fun toggleProfitLock(viewModel: UgcDetailViewModel) {
    viewModel.repository.toggleProfitLock()
        .flowOn(Dispatchers.IO)
        .onStart {
            viewModel.loadingDialogVisible(true)
        }
        .onCompletion {
            viewModel.loadingDialogVisible(false)
        }
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect(ProfitLockCollector(viewModel))
}
