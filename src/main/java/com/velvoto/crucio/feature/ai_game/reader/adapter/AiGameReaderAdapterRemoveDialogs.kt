/*
 * Drops each dialog whose uuid is in removeSet, then submits the list to the differ while holding
 * the adapter mutex.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock

/**
 * 移除 uuid 在集合中的对话
 */
suspend fun AiGameReaderAdapter.removeDialogs(removeSet: Set<String>) {
    // An empty set skips both the lock and the resubmission.
    if (removeSet.isEmpty()) return

    mutex.withLock {
        val newList = getDialogs().let {
            it.removeAll { dialog -> dialog.dialog.uuid in removeSet }
            it
        }
        differ.submitList(newList)
    }
}
