/*
 * Clears the auto-read flags on a new list of dialog models and then submits it to the adapter,
 * holding the adapter's mutex for both steps.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AIIFInteractiveAdapter.reset(list: List<AIIFDialogModel>) {
    mutex.withLock {
        withContext(dispatcher) {
            clearAiFlags(list)
        }
        // The flags are cleared before this call, so the submitted models already have autoRead
        // set to false.
        differ.submitList(list)
    }
}
