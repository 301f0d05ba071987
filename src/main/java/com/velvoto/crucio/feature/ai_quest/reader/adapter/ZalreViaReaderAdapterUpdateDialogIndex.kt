/*
 * Returns the index of the item whose dialog uuid matches the model's, or -1 if none does, without
 * taking the mutex.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import kotlinx.coroutines.withContext
import unnamed.ZalreViaDialogModel

internal suspend fun ZalreViaReaderAdapter.updateDialogIndex(model: ZalreViaDialogModel) = withContext(dispatcher) {
    return@withContext currentList.indexOfFirst {
        it.dialog.uuid == model.dialog.uuid
    }
}
