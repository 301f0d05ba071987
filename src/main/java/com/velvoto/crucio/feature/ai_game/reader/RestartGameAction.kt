/*
 * Resets the dialogs via the repository and shows API errors as a toast. For each emitted value,
 * it rebinds the dialogs, restarts background music and notifies the listener.
 */
package com.velvoto.crucio.feature.ai_game.reader

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

class RestartGameAction(
    private val fragment: AiGameReaderFragment,
    private val listener: AiGameReaderFragment.ReaderListener
) {

    suspend operator fun invoke() {
        fragment
            .viewModel
            .repository
            .resetDialogs()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { message -> ToastUtils.showToast(message) }
            .collect {
                fragment.bindDialogs(true, fragment.viewModel.repository)
                AiGameReaderFragment.startBgm(fragment.viewModel.repository)
                listener.onGameRestarted()
            }
    }
}
