package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

internal class CollectionOfflineError(
    private val viewModel: UgcDetailViewModel
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Unit>, t: Throwable) {
        // Clears the flag set at start; the throwable is not used.
        viewModel.loading = false
    }
}
