/*
 * Maps each keyword to a search pager held in the view model and passes it downstream. A matching
 * keyword reuses the current pager, a different one invalidates it and stores a new one, and an
 * empty keyword clears it and emits null.
 */
package com.velvoto.crucio.feature.search.ai_character

import kotlinx.coroutines.flow.FlowCollector

class KeywordCollector(
    val downstream: FlowCollector<AiChatInviteSearchViewModel.SearchPager?>,
    val viewModel: AiChatInviteSearchViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val pager = if (value.isEmpty()) {
            viewModel.pager?.invalidate()
            viewModel.pager = null
            null
        } else {
            // For example, emitting "cat" twice sends the same pager object both times.
            val self = (viewModel.pager?.takeIf {
                it.keyword == value
            } ?: run {
                viewModel.pager?.invalidate()
                AiChatInviteSearchViewModel.SearchPager(value).apply {
                    viewModel.pager = this
                }
            })
            self
        }
        downstream.emit(pager)
    }
}
