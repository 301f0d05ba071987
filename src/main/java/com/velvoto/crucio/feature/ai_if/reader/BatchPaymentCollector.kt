/*
 * Handles each value emitted by a successful batch unlock in order: it closes the loading dialog,
 * reloads the reader's full data through the view model, then calls WorkerManager.runWorkerTask.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ApiResponse
import unnamed.runWorkerTask

class BatchPaymentCollector(private val fragment: AIIFReaderFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.viewModel.fetchFullData()
        WorkerManager.runWorkerTask()
    }
}
