package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Clears the playing flag on the given list's audio entries and dialog segments, then makes that
 * list the shown one.
 */
internal suspend fun AIIFDialogAdapter.reset(list: List<AIIFDialogModel>) {
    mutex.withLock {
        withContext(dispatcher) {
            list.forEach {
                if (it is AIIFDialogModel.AudioDialogModel && it.playing) {
                    it.playing = false
                }
                if (it is AIIFDialogModel.DialogSegment && it.playing) {
                    it.playing = false
                }
            }
        }

        // Submitted unconditionally, unlike the other edits, because the given list replaces the
        // current one.
        differ.submitList(list)
    }
}
