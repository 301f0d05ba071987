package com.velvoto.crucio.feature.ai_game.reader

import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import kotlinx.coroutines.flow.FlowCollector

class SyncUgcDialogsCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value means nothing changed, so no count update or reload happens.
        if (value) {
            WorkerManager.execute(AiChatCountUpdateWorker())

            // The count update worker is queued before the reload, so both follow every successful
            // sync.
            fragment.bindDialogs(false, fragment.viewModel.repository)
        }
    }
}
