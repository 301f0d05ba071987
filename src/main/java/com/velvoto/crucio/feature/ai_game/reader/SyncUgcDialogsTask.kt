/*
 * Runs the repository's UGC dialog sync on the IO dispatcher, prints the stack trace of any
 * upstream error, and passes each Boolean result to SyncUgcDialogsCollector.
 */
package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SyncUgcDialogsTask(private val fragment: AiGameReaderFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.repository.syncUgcDialogs()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect(SyncUgcDialogsCollector(fragment))
    }
}
