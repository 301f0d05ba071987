package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector

internal class CollectionDeleteError(
    private val viewModel: UgcDetailViewModel
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Unit>, t: Throwable) {
        // Clears the flag set at start so the screen is not stuck loading.
        viewModel.loading = false
    }
}
