/*
 * Turns each keyword into a SearchPager stored on the view model and emits that pager, or null,
 * downstream. Any pager that is replaced is invalidated before it is dropped.
 */
package com.velvoto.crucio.feature.share.message.search.result

import kotlinx.coroutines.flow.FlowCollector

/**
 * 关键词未变时复用当前的搜索分页器，关键词为空时释放它。
 */
class SearchUserFlowCollector(
    val downstream: FlowCollector<ShareSearchUserViewModel.SearchPager?>,
    val viewModel: ShareSearchUserViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val pager: ShareSearchUserViewModel.SearchPager? = if (value.isEmpty()) {
            viewModel.pager?.invalidate()
            viewModel.pager = null
            null
        } else if (viewModel.pager?.keyword == value) {
            viewModel.pager
        } else {
            viewModel.pager?.invalidate()
            ShareSearchUserViewModel.SearchPager(value).apply {
                viewModel.pager = this
            }
        }
        downstream.emit(pager)
    }
}
