package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class UpdateGameModeCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The mode is read from the repository's game state after the fetch, not from the emitted
        // Unit.
        fragment.modeView.setMode(fragment.viewModel.repository.gameState.mode)
        fragment.smartScrollEnd {
            fragment.presenter.bind(fragment.viewModel.repository)
        }
    }
}
