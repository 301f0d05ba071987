/*
 * Suspending action that emits a set of strings to the view model's toastEvents.
 */
package com.velvoto.crucio.feature.ai_game.reader

private class SetChangeAction(
    private val fragment: AiGameReaderFragment,
    private val set: Set<String>
) {
    suspend operator fun invoke() {
        fragment.viewModel.toastEvents.emit(set)
    }
}
