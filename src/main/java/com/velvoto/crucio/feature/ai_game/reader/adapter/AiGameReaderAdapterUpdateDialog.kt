package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import com.velvoto.crucio.feature.ai_game.repository.DialogItem

internal suspend inline fun AiGameReaderAdapter.updateDialog(composite: DialogItem) {
    // The lock keeps each lookup and its update together, so another change can't move the item in
    // between.
    mutex.withLock {
        // Find the item's position off the caller's thread, then refresh it in place
        val index = withContext(dispatcher) {
            findDialogIndex(composite)
        }
        // A negative index means the item is not in the list, and then nothing is updated.
        if (index >= 0) {
            differ.updateItem(composite, index, null)
        }
    }
}
