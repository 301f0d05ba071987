/*
 * Runs a two-step dialog sync and emits true only when the first step reports that a sync is
 * needed.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

internal suspend fun ZalreViaDataRepository.collectSyncDialogs(collector: FlowCollector<Boolean>) {
    // 同步对话
    val needSync = fetchStoryDialogs(true).single()

    if (needSync) {
        // Throws if the coroutine was cancelled, so the second fetch never starts.
        currentCoroutineContext().ensureActive()

        // 继续同步
        fetchDialogsAfterSync().single()
        collector.emit(true)
    } else {
        collector.emit(false)
    }
}
