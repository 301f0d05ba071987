package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * A streamed answer completed (the view model cleared the story's finished flag): the quest state (its ending) is
 * read again, then the footer is worked out again from the repository, following the end of the list when it was in
 * view.
 */
class StreamingCompletedCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.viewModel.repository.fetchDialogsAfterSync()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect()
        fragment.smartScrollEnd {
            fragment.readerAdapter.updateFooterState(fragment.viewModel.repository)
        }
    }
}
