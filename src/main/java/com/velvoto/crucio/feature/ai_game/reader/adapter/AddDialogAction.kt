/*
 * Appends one dialog to the adapter's list inside the adapter's mutex by submitting the current
 * list plus the item, so the append cannot interleave with other list changes.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock
import com.velvoto.crucio.feature.ai_game.repository.DialogItem

private class AddDialogAction(private val adapter: AiGameReaderAdapter, private val composite: DialogItem) {
    suspend operator fun invoke() {
        adapter.mutex.withLock {
            val differ = adapter.differ
            val currentList = adapter.currentList
            differ.submitList(currentList + composite)
        }
    }
}
