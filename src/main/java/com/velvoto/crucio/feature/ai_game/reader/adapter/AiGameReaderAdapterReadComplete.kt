package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun AiGameReaderAdapter.readComplete() {
    mutex.withLock {
        val currentDialogs = getDialogs()
        // A one-element array lets the background pass report whether any dialog was newly marked
        // read.
        val hasUnread = BooleanArray(1)

        // Marking runs on the adapter dispatcher while the mutex stays held.
        withContext(dispatcher) {
            updateReadState(currentDialogs, hasUnread)
        }

        // Only resubmit when the background pass changed something
        if (hasUnread[0]) {
            differ.submitList(currentDialogs)
        }
    }
}
