/*
 * Drops every option dialog item from a copy of the current list, under the mutex.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AIIFInteractiveAdapter.removeAiLoading() = mutex.withLock {
    val snapshot = differ.currentList.toMutableList()
    val deleted = withContext(dispatcher) {
        // removeAll returns true only when something was removed, which decides whether the list
        // is submitted below.
        snapshot.removeAll { it is AIIFDialogModel.OptionDialogModel }
    }

    if (deleted) {
        differ.submitList(snapshot)
    }
}
