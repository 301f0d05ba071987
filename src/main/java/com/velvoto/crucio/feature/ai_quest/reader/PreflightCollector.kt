package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * The select-option price preflight arrived (ZalreViaViewModel.preflightEvent; the repository
 * stored it as storyExt.progress): the reader's options take the new price and redraw.
 */
class PreflightCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val option = fragment.viewModel.repository.storyExt.progress ?: return
        fragment.readerAdapter.refreshSelectOption(option, true)
    }
}
