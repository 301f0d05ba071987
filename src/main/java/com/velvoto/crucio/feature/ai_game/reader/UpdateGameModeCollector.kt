/*
 * After game info is fetched, sets the action bar title to the current target and updates the
 * footer through smartScrollEnd.
 */
package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class UpdateGameModeCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.actionbarComponent.setTitle(fragment.viewModel.repository.gameState.currentTarget)
        fragment.smartScrollEnd {
            fragment.adapterManager.updateFooter(fragment.viewModel.repository)
        }
    }
}
