package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_game.repository.DialogItem

class StateCollector(private val fragment: AiGameReaderFragment) : FlowCollector<DialogItem> {
    override suspend fun emit(value: DialogItem) = onStateChanged(value)

    /** An updated dialog is rebound in place, keeping the list pinned to the end. */
    private suspend fun onStateChanged(item: DialogItem) {
        with(fragment) {
            smartScrollEnd {
                adapterManager.updateDialog(item)
            }
            // Same rule as set changes: the update is applied first, then reading goes on only when
            // auto read is on or the list can take input.
            if (autoReadProcessor.autoReadEnabled || adapterManager.canSendInput()) {
                autoReadProcessor.start()
            }
        }
    }
}
