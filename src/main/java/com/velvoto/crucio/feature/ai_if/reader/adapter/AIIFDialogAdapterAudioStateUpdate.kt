/*
 * Sets playing on each audio entry whose dialog uuid equals key and clears it on every other audio
 * entry, holding the adapter mutex so this cannot interleave with other edits that take it.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AIIFDialogAdapter.audioStateUpdate(key: String) {
    mutex.withLock {
        val list = items
        var changed = false
        withContext(dispatcher) {
            list.forEach {
                if (it is AIIFDialogModel.AudioDialogModel) {
                    val isTarget = it.dialog.uuid == key
                    // Only an actual flip marks the list as changed, so an empty list or an
                    // already matching state submits nothing.
                    if (it.playing != isTarget) {
                        it.playing = isTarget
                        changed = true
                    }
                }
            }
        }
        if (changed) {
            differ.submitList(list)
        }
    }
}
