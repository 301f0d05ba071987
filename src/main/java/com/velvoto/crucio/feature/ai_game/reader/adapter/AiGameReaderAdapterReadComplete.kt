package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun AiGameReaderAdapter.readComplete() {
    mutex.withLock {
        val currentDialogs = getDialogs()
        // The flag lets the background pass report whether any dialog was newly marked read.
        val hasUnread = Ref.BooleanRef()

        // Marking runs on the adapter dispatcher while the mutex stays held.
        withContext(dispatcher) {
            ReadCompleteAction(currentDialogs, hasUnread)()
        }

        // Only resubmit when the background pass changed something
        if (hasUnread.element) {
            differ.submitList(currentDialogs)
        }
    }
}
