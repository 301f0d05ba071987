/*
 * Clears the autoRead flag on every audio and segment item by swapping in modified copies, then
 * submits the new list if any item changed; the mutex keeps this from running alongside the
 * adapter's other list updates.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AIIFInteractiveAdapter.readComplete() = mutex.withLock {
    val snapshot = differ.currentList.toMutableList()
    var changed = false

    // Replace every item still marked as loading with a copy whose loading flag is cleared
    withContext(dispatcher) {
        // Walking backward from the end with a list iterator lets set() replace each item in place
        // without tracking indexes.
        snapshot.listIterator(snapshot.size).let { iterator ->
            while (iterator.hasPrevious()) {
                val oldItem = iterator.previous()
                if (oldItem is AIIFDialogModel.AudioDialogModel) {
                    if (oldItem.autoRead) {
                        // isReply and autoRead are set explicitly on newItem after the copy, and
                        // oldItem itself is never written.
                        val newItem = AIIFDialogModel.AudioDialogModel.copy(oldItem)
                        newItem.isReply = oldItem.isReply
                        newItem.autoRead = false
                        iterator.set(newItem)
                        changed = true
                    }
                }
                if (oldItem is AIIFDialogModel.DialogSegment) {
                    if (oldItem.autoRead) {
                        val newItem = AIIFDialogModel.DialogSegment.copy(oldItem)
                        newItem.isReply = oldItem.isReply
                        newItem.autoRead = false
                        iterator.set(newItem)
                        changed = true
                    }
                }
            }
        }
    }

    if (changed) {
        differ.submitList(snapshot)
    }
}
