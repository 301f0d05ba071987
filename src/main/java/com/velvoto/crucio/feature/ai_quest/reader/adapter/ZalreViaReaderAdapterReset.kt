/*
 * Replaces the whole shown list with newList, holding the mutex like the other list edits.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import kotlinx.coroutines.sync.withLock
import unnamed.ZalreViaDialogModel

internal suspend fun ZalreViaReaderAdapter.resetDialogs(newList: List<ZalreViaDialogModel>) {
    mutex.withLock {
        differ.submitList(newList)
    }
}
