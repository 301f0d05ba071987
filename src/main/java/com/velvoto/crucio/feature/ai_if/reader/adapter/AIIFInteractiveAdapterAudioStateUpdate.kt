/*
 * Updates audio state for a key on the dispatcher under the mutex, and resubmits the list only
 * when the update reports a change.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AIIFInteractiveAdapter.audioStateUpdate(key: String) = mutex.withLock {
    val items = this.items
    val update = withContext(dispatcher) {
        items.updateAudioStateItems(key)
    }

    if (update) {
        differ.submitList(items)
    }
}
