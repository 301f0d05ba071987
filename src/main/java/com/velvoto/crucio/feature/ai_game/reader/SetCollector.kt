package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class SetCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) = onSetChanged(value)

    /** The uuids of dialogs a transaction deleted: they leave the list, which stays pinned to the end. */
    private suspend fun onSetChanged(set: Set<String>) {
        with(fragment) {
            smartScrollEnd {
                adapterManager.dialogRemove(set)
            }
            // After the removal, reading goes on only when auto read is on or the list can take input
            // (the same rule as the queue notifications).
            if (autoReadProcessor.autoReadEnabled || adapterManager.canSendInput()) {
                autoReadProcessor.start()
            }
        }
    }
}
