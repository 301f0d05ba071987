/*
 * Suspending action that forwards one dialog item to the view model's dialogEvents, suspending if
 * emit suspends.
 */
package com.velvoto.crucio.feature.ai_game.reader

import com.velvoto.crucio.feature.ai_game.repository.DialogItem as GameEvent

private class GameEventAction(
    private val fragment: AiGameReaderFragment,
    private val item: GameEvent
) {
    suspend operator fun invoke() {
        fragment.viewModel.dialogEvents.emit(item)
    }
}
