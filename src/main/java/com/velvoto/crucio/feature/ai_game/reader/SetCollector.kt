package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class SetCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) = onSetChanged(value)

    private suspend fun onSetChanged(set: Set<*>) = with(fragment) {
        runDialogUpdate(setChangeAction(this, set))
        // After applying the set change, the list refreshes only when it is flagged stale or the
        // reader is ready.
        if (dialogListComponent().needsRefresh || readerViewModel().isReady) {
            dialogListComponent().refresh()
        }
    }
}
