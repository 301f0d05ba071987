/*
 * Sends the start command through the repository and lets the fragment collect the returned dialog
 * flow.
 */
package com.velvoto.crucio.feature.ai_game.reader

class GameStartAction(
    private val fragment: AiGameReaderFragment
) {

    suspend operator fun invoke() {
        val repository = fragment.viewModel.repository
        fragment.collectDialogFlow(repository.sendMessage("__START"), null)
    }
}
