package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_game.repository.DialogItem

class StateCollector(private val fragment: AiGameReaderFragment) : FlowCollector<DialogItem> {
    override suspend fun emit(value: DialogItem) = onStateChanged(value)

    private suspend fun onStateChanged(item: DialogItem) = with(fragment) {
        runDialogUpdate(stateChangeAction(this, item))
        // Same rule as set changes: the state update is applied first, then the list refreshes
        // only if stale or the reader is ready.
        if (dialogListComponent().needsRefresh || readerViewModel().isReady) {
            dialogListComponent().refresh()
        }
    }
}
