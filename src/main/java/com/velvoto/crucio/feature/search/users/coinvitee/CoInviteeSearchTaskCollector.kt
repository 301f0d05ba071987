/*
 * Turns each query into a pager stored on the view model and emits it downstream. For an empty
 * query, it invalidates and clears the stored pager and emits null instead.
 */
package com.velvoto.crucio.feature.search.users.coinvitee

import kotlinx.coroutines.flow.FlowCollector

internal class CoInviteeSearchTaskCollector(
    private val downstream: FlowCollector<CoInviteeUserSearchViewModel.CollectionSearchPager?>,
    private val viewModel: CoInviteeUserSearchViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val pager = if (value.isEmpty()) {
            viewModel.pager?.invalidate()
            viewModel.pager = null
            null
        } else {
            // Reuse the current pager while the query is unchanged
            viewModel.pager?.takeIf { pager ->
                pager.keyword == value
            } ?: run {
                // For example, query "ann" after "an" invalidates the "an" pager, then stores and
                // emits a fresh pager keyed "ann".
                viewModel.pager?.invalidate()
                viewModel.CollectionSearchPager(value).also { viewModel.pager = it }
            }
        }
        downstream.emit(pager)
    }
}
