/*
 * Turns each incoming key string into the view model's current PageQuery and forwards it
 * downstream. A new query is created and stored only when the key differs from the stored one, and
 * the previous query is invalidated first. A null or empty key invalidates and clears the stored
 * query and emits null.
 */
package com.velvoto.crucio.feature.notify.comment

import kotlinx.coroutines.flow.FlowCollector

class PagerResetCollector(
    private val collector: FlowCollector<NotifyCommentPageViewModel.PageQuery?>,
    private val viewModel: NotifyCommentPageViewModel
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val query = if (value.isNullOrEmpty()) {
            viewModel.pager?.invalidate()
            viewModel.pager = null
            null
        } else {
            var current = viewModel.pager
            // The same key re-emits the existing query without invalidating it. For example,
            // stored key "a" with incoming "a" keeps it, while incoming "b" invalidates it and
            // stores PageQuery("b").
            if (current?.key != value) {
                viewModel.pager?.invalidate()
                current = NotifyCommentPageViewModel.PageQuery(value)
                viewModel.pager = current
            }
            current
        }
        collector.emit(query)
    }
}
