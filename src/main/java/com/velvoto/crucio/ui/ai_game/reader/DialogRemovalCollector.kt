/*
 * Removes each emitted set of dialog uuids from the adapter inside smartScrollToEnd, then restarts
 * reading under the same check the dialog collector uses.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects removed dialog uuids and removes them from the adapter.
 */
internal class DialogRemovalCollector(
    private val fragment: AiGameReaderFragment
) : FlowCollector<Set<String>> {

    override suspend fun emit(value: Set<String>) {
        onSelectionChanged(fragment, value)
    }

    private suspend fun onSelectionChanged(fragment: AiGameReaderFragment, dialogUuids: Set<String>) {
        fragment.smartScrollToEnd {
            fragment.adapter.removeDialogs(dialogUuids)
        }

        // This check runs after the removal, so the footer check reflects the shortened list.
        if (fragment.autoRead.autoReadEnabled || fragment.adapter.shouldHideFooter()) {
            fragment.autoRead.startReading()
        }
    }
}
