/*
 * Each signal passes a new AiChatCountUpdateWorker to WorkerManager, then launches
 * UpdateGameModeTask in the fragment's view lifecycle scope, so emit returns without waiting for
 * it.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class GameModeUpdateCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        WorkerManager.execute(AiChatCountUpdateWorker())
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            UpdateGameModeTask(fragment)()
        }
    }
}
