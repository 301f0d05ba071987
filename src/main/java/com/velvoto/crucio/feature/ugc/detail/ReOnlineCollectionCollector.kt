package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * Putting a collection back online keeps the page open, so each emission refreshes the collection
 * in place (as UgcDetailViewModel.requestUgcCollectionReOnline does).
 */
class ReOnlineCollectionCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcCollection()
    }
}

/** Shows the loading dialog when the re-online request starts. */
internal fun reOnlineCollectionOnStart(viewModel: UgcDetailViewModel): suspend FlowCollector<Unit>.() -> Unit = {
    viewModel.loadingDialogVisible(true)
}

/** Hides the loading dialog after success, error or cancellation. */
internal fun reOnlineCollectionOnCompletion(viewModel: UgcDetailViewModel): suspend FlowCollector<Unit>.(Throwable?) -> Unit = {
    viewModel.loadingDialogVisible(false)
}
