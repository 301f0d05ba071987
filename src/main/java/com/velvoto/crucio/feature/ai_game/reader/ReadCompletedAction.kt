package com.velvoto.crucio.feature.ai_game.reader

class ReadCompletedAction(
    private val fragment: AiGameReaderFragment,
    private val enforceNext: Boolean
) {
    suspend operator fun invoke() {
        fragment.withLoading {
            fragment.viewModel.refresh(fragment.repositoryHolder.repository)
        }
        // Advances when auto-read is on, when forced, or when updates are pending; refresh always
        // finishes first.
        if (fragment.autoReadHelper.isEnabled || enforceNext || fragment.viewModel.hasPendingUpdates()) {
            fragment.autoReadHelper.advance()
        }
    }
}
