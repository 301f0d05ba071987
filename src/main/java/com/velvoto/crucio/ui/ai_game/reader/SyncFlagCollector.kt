/*
 * Handles sync results: a true value queues a chat-count update and rebinds dialogs from the
 * current progress, and a false value is ignored.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class SyncFlagCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.enqueueChatCountUpdate()
            fragment.bindDialogs(fragment.viewModel.gameProgress, false)
        }
    }
}
