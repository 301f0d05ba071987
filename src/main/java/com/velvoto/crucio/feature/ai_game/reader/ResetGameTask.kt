/*
 * Resets the repository's dialogs on the IO dispatcher and passes each emission to
 * ResetGameCollector; API errors caught by catchApiErrorWith go to logError, which shows the
 * message as a toast.
 */
package com.velvoto.crucio.feature.ai_game.reader

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.showToast

class ResetGameTask(private val fragment: AiGameReaderFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.repository
            .resetDialogs()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { logError(it) }
            .collect(ResetGameCollector(fragment))
    }

    private fun logError(message: String) {
        message.showToast()
    }
}
