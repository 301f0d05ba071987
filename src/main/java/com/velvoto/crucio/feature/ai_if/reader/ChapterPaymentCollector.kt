/*
 * Reacts to each successful chapter unlock emission by dismissing the loading dialog, refetching
 * the reader's full data and then invoking WorkerManager.runWorkerTask, in that order.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.runWorkerTask

class ChapterPaymentCollector(private val fragment: AIIFReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.viewModel.fetchFullData()
        WorkerManager.runWorkerTask()
    }
}
