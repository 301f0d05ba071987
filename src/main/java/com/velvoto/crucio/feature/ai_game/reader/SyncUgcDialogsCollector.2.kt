package com.velvoto.crucio.feature.ai_game.reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SyncUgcDialogsCollector2(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Starts a sync only when none is running and the repository is initialized; other
        // emissions are dropped, not queued.
        if (fragment.syncJob?.isActive != true && fragment.viewModel.hasRepository()) {
            fragment.syncJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                SyncUgcDialogsTask(fragment)()
            }
        }
    }
}
