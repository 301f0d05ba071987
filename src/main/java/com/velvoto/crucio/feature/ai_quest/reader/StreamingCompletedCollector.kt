package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * A streamed answer completed (the view model cleared the story's finished flag): the footer is
 * worked out again from the repository, following the end of the list when it was in view.
 */
class StreamingCompletedCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.smartScrollEnd {
            fragment.readerAdapter.updateFooterState(fragment.viewModel.repository)
        }
    }
}
