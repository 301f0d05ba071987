/*
 * Applies each emitted dialog composite to the adapter inside the fragment's smartScrollToEnd,
 * then restarts reading when needed.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector
import nb.DialogComposite

/**
 * Collects dialog updates and applies them to the adapter.
 */
internal class DialogItemCollector(
    private val fragment: AiGameReaderFragment
) : FlowCollector<DialogComposite> {

    override suspend fun emit(value: DialogComposite) {
        onItemChanged(fragment, value)
    }

    private suspend fun onItemChanged(fragment: AiGameReaderFragment, dialogComposite: DialogComposite) {
        fragment.smartScrollToEnd {
            fragment.adapter.updateDialog(dialogComposite)
        }

        // This check runs after the update, so shouldHideFooter sees the updated list, and either
        // condition alone is enough to start reading.
        if (fragment.autoRead.autoReadEnabled || fragment.adapter.shouldHideFooter()) {
            fragment.autoRead.startReading()
        }
    }
}
