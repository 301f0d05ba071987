package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

class StoryResetCollector(
    private val fragment: ZalreViaReaderFragment,
    private val callback: (() -> Unit)?
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        handleReset(value)
    }

    /**
     * Rebinds dialogs with auto open on before syncing the repository, then runs the callback
     * last.
     */
    private suspend fun handleReset(result: Unit) {
        fragment.bindDialogs(fragment.viewModel.repository, initialize = true)

        ZalreViaReaderFragment.startBgm(fragment.viewModel.repository)

        callback?.invoke()
    }
}
