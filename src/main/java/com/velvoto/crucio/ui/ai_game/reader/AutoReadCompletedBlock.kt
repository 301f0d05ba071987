package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the footer after a read completes, then continues auto reading when enabled or forced.
 */
internal class AutoReadCompletedBlock(
    private val fragment: AiGameReaderFragment,
    private val enforceNext: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Footer state is updated inside smartScrollToEnd so any scroll-to-end happens around the
        // new footer, before auto reading is considered.
        fragment.smartScrollToEnd {
            fragment.adapter.updateFooterState(fragment.viewModel.repository)
        }

        // Reading continues when auto read is on, when forced by enforceNext, or when the footer
        // should be hidden.
        if (fragment.autoRead.autoReadEnabled || enforceNext || fragment.adapter.shouldHideFooter()) {
            fragment.autoRead.startReading()
        }
    }
}
