/*
 * Drops each dialog whose uuid is in removeSet and submits the filtered copy to the differ.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import kotlinx.coroutines.sync.withLock

internal suspend fun ZalreViaReaderAdapter.removeDialogs(removeSet: Set<String>) {
    // An empty set skips both the lock and the submit.
    if (removeSet.isEmpty()) {
        return
    }

    mutex.withLock {
        val newList = currentList.toMutableList()

        newList.removeAll {
            removeSet.contains(it.dialog.uuid)
        }

        differ.submitList(newList)
    }
}
