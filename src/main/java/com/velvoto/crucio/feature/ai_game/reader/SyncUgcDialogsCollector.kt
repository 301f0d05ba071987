/*
 * SyncUgcDialogsCollector2 starts a UGC dialog sync job for each emitted signal.
 * SyncUgcDialogsCollector then reacts to the sync's result by scheduling a chat-count update and
 * rebinding the dialogs. The fragment's syncJob is shared between them and keeps at most one sync
 * running.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SyncUgcDialogsCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false result changes nothing.
        if (value) {
            WorkerManager.execute(AiChatCountUpdateWorker())

            fragment.bindDialogs(false, fragment.viewModel.repository)
        }
    }
}

class SyncUgcDialogsCollector2(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Skips when a sync is still active or no repository exists yet; a null or finished job
        // allows a new launch.
        if (fragment.syncJob?.isActive != true && fragment.viewModel.hasRepository()) {
            fragment.syncJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                SyncUgcDialogsTask(fragment)()
            }
        }
    }
}
