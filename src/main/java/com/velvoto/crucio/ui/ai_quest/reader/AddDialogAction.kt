/*
 * Holds one dialog and, when invoked as a suspend call, passes it to the reader fragment's adapter
 * via dialogAdd.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import unnamed.ZalreViaDialogModel
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class AddDialogAction(
    private val fragment: ZalreViaReaderFragment,
    private val dialog: ZalreViaDialogModel
) {
    suspend operator fun invoke() {
        fragment.readerAdapter.dialogAdd(dialog)
    }
}
