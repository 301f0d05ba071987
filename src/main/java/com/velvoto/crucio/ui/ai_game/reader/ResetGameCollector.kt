/*
 * On each reset signal, rebinds the reader's dialogs from the current game progress and starts the
 * background music for that progress.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class ResetGameCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.bindDialogs(fragment.viewModel.gameProgress, true)
        fragment.playBgm(fragment.viewModel.gameProgress)
    }
}
