package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Drops each audio entry whose entity targets the given dialog uuid from a copy of the differ's
 * current list, under the mutex, and submits the copy only if something was removed.
 */
internal suspend fun AIIFDialogAdapter.removeAiTargetDialogs(targetDialogUuid: String) {
    mutex.withLock {
        // The copy is needed because currentList is read-only.
        val list = differ.currentList.toMutableList()
        val removed = withContext(dispatcher) {
            list.removeAll { item ->
                item is AIIFDialogModel.AudioDialogModel && item.entity.targetDialogUuid == targetDialogUuid
            }
        }
        if (removed) {
            differ.submitList(list)
        }
    }
}
