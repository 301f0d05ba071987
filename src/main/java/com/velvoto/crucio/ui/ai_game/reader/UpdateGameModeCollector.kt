/*
 * On each game-mode change, shows the stored mode in the action bar, then refreshes the adapter's
 * progress through smartScrollToEnd.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class UpdateGameModeCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.actionbar.setGameMode(fragment.viewModel.gameProgress.ugcExtStore.gameMode)
        fragment.smartScrollToEnd { fragment.adapter.updateProgress(fragment.viewModel.gameProgress) }
    }
}
