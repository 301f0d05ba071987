/*
 * Shows the AI loading entry by moving the given option model to the end of the adapter's list.
 * The work runs under the mutex, so calls never overlap.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel.OptionDialogModel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AIIFInteractiveAdapter.showAiLoading(dialogModel: OptionDialogModel) {
    mutex.withLock {
        //最后一个Model已是该dialogModel，无需重复添加
        if (differ.currentList.lastOrNull() == dialogModel) return
        // A mutable copy of the current list is edited, and the copy is then submitted.
        val submitList = differ.currentList.toMutableList()

        withContext(dispatcher) {
            insertAiLoading(submitList, dialogModel)
        }
        differ.submitList(submitList)
    }
}
