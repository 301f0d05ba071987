/*
 * Maps each emitted uuid to a pager kept on the view model. The pager is reused while the uuid
 * stays the same and invalidated when it is replaced or cleared.
 */
package com.velvoto.crucio.feature.notify.moment

import kotlinx.coroutines.flow.FlowCollector

class PagerCollector(
    private val collector: FlowCollector<NotifyMomentViewModel.InternalSkyPager?>,
    private val viewModel: NotifyMomentViewModel
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null or empty uuid drops the pager, so downstream receives null.
        if (value.isNullOrEmpty()) {
            viewModel.pager?.invalidate()
            viewModel.pager = null
        } else if (viewModel.pager == null || viewModel.pager!!.userUuid != value) {
            // The current pager is kept only while it belongs to the same uuid
            viewModel.pager?.invalidate()
            viewModel.pager = viewModel.InternalSkyPager(value)
        }

        // Emits even an unchanged pager, so downstream sees the same instance again.
        collector.emit(viewModel.pager)
    }
}
