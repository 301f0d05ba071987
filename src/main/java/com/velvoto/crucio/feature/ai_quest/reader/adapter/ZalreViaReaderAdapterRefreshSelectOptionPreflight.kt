/*
 * Under the mutex, re-binds the last dialog item only while it is an options dialog with no option
 * picked yet.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import kotlinx.coroutines.sync.withLock

/**
 * 更新选项
 */
internal suspend fun ZalreViaReaderAdapter.refreshSelectOptionPreflight() {
    mutex.withLock {
        val item = currentList.lastOrNull() ?: return
        val dialog = item.dialog
        // A null or empty selectedOptionUuid both count as not picked.
        if (dialog.type != "options" || !dialog.selectedOptionUuid.isNullOrEmpty()) {
            return
        }

        val position = currentList.size - 1
        if (position >= 0) {
            differ.updateItem(item, position, null)
        }
    }
}
