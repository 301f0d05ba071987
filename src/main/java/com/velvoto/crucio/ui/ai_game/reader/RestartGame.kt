/*
 * Clears the repository's dialogs on the IO dispatcher, shows API errors as toasts, then reruns
 * the restart sequence.
 */
package com.velvoto.crucio.ui.ai_game.reader

import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

suspend fun AiGameReaderFragment.restartGame(callback: AiGameReaderFragment.AdapterWrapperCallback) {
    viewModelOf().repository.resetDialogs()
        .flowOn(Dispatchers.IO)
        .handleApiError { ToastUtil.show(it) }
        .collect {
            // Runs in the collector's context rather than on IO, once for each value emitted.
            resetAndRestart(callback)
        }
}
