/*
 * Collector that maps a key string onto the view model's pager, invalidating and replacing the old
 * pager only when the key changes, and clearing it for a null or empty key.
 */
package com.velvoto.crucio.feature.message.thread

import kotlinx.coroutines.flow.FlowCollector

class ThreadPagerUpdater(
    private val downstream: FlowCollector<MessageThreadPageViewModel.ThreadPager?>,
    private val viewModel: MessageThreadPageViewModel
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        downstream.emit(
            if (value == null || value.isEmpty()) {
                viewModel.pager?.invalidate()
                viewModel.pager = null
                null
            } else {
                // An unchanged key reuses the existing pager, so repeated emissions keep its
                // loaded state.
                if (viewModel.pager == null || viewModel.pager?.key != value) {
                    viewModel.pager?.invalidate()
                    viewModel.pager = null
                    viewModel.pager = viewModel.ThreadPager(value)
                }
                viewModel.pager
            }
        )
    }
}
