/*
 * Re-sends the last dialog to the differ at its own index when its type is "options", holding the
 * adapter mutex throughout.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock

suspend fun AiGameReaderAdapter.refreshAiChatCount() {
    mutex.withLock {
        val optionDialog = getDialogs().lastOrNull()
        if (optionDialog?.dialog?.type == "options") {
            val index = getDialogs().lastIndex
            if (index >= 0) {
                differ.updateItem(optionDialog, index, null)
            }
        }
    }
}
