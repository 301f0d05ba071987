/*
 * Updates the footer from the repository inside smartScrollEnd, then may restart the auto-read
 * processor.
 */
package com.velvoto.crucio.feature.ai_game.reader

class ReadCompletedAction(
    private val fragment: AiGameReaderFragment,
    private val enforceNext: Boolean
) {
    suspend operator fun invoke() {
        fragment.smartScrollEnd {
            fragment.adapterManager.updateFooter(fragment.viewModel.repository)
        }
        // Restarts when auto-read is on, the caller forces it, or dialogs remain pending.
        if (fragment.autoReadProcessor.autoReadEnabled || enforceNext || fragment.viewModel.repository.gameState.pendingDialogs.isNotEmpty()) {
            fragment.autoReadProcessor.start()
        }
    }
}
