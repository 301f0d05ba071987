/*
 * Under the adapter's mutex, gets an index for the dialog on the dispatcher, then updates that
 * differ item.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

import unnamed.ZalreViaDialogModel

internal suspend fun ZalreViaReaderAdapter.updateDialog(model: ZalreViaDialogModel) {
    mutex.withLock {
        val index = withContext(dispatcher) {
            updateDialogIndex(model)
        }
        // A negative index leaves the differ untouched.
        if (index >= 0) {
            differ.updateItem(model, index, null)
        }
    }
}
