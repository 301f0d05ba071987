/*
 * Resolves each query to the pager stored on the follow view model and emits it downstream. An
 * empty query invalidates and clears that pager and emits null.
 */
package com.velvoto.crucio.feature.search.users.follow

import kotlinx.coroutines.flow.FlowCollector

internal class FollowSearchTaskCollector(
    private val downstream: FlowCollector<FollowUserSearchViewModel.SearchPager?>,
    private val viewModel: FollowUserSearchViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val pager = if (value.isEmpty()) {
            viewModel.pager?.invalidate()
            viewModel.pager = null
            null
        } else {
            // Reuse the current pager while the query is unchanged
            viewModel.pager?.takeIf { pager ->
                pager.query == value
            } ?: run {
                // The outgoing pager is invalidated before the field is overwritten, because
                // afterwards the view model no longer holds it.
                viewModel.pager?.invalidate()
                viewModel.SearchPager(value).also { viewModel.pager = it }
            }
        }
        downstream.emit(pager)
    }
}
