/*
 * Callable that takes a flow collector, ignores it, and sets the view model's loading dialog
 * visibility to true.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal class CollectionDeleteStart(
    private val viewModel: UgcDetailViewModel
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Unit>) {
        viewModel.loadingDialogVisible(true)
    }
}
