/*
 * Passes one dialog model to the reader fragment's adapter through updateDialog when invoked.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import unnamed.ZalreViaDialogModel as QuestDialogEvent

internal class DialogUpdateAction(private val fragment: ZalreViaReaderFragment, private val dialog: QuestDialogEvent) {
    suspend operator fun invoke() {
        fragment.readerAdapter.updateDialog(dialog)
    }
}
