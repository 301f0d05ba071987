/*
 * Under the adapter's mutex, clears the cachedId of the newest dialog item that still has one,
 * then resubmits the list only if anything was cleared.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun ZalreViaReaderAdapter.readComplete() {
    mutex.withLock {
        val list = currentList.toList()
        var changed = false

        withContext(dispatcher) {
            // Walk backwards and clear only the newest item that still has a cachedId
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                val it = iterator.previous()
                if (it.cachedId != null) {
                    it.cachedId = null
                    changed = true
                    break
                }
            }
        }

        // An unchanged list, such as an empty one or one with no cachedId left, is not
        // resubmitted, so the differ does no work.
        if (changed) {
            differ.submitList(list)
        }
    }
}
