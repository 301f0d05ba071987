/*
 * Callable that takes a flow collector and a throwable, ignores both, and sets the view model's
 * loading dialog visibility to false.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

internal class CollectionDeleteError(
    private val viewModel: UgcDetailViewModel
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Unit>, t: Throwable) {
        viewModel.loadingDialogVisible(false)
    }
}
