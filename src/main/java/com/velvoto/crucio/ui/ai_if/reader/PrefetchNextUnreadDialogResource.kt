/*
 * Fetches the resource of the next unread dialog on the IO dispatcher and discards every value;
 * errors are printed rather than rethrown.
 */
package com.velvoto.crucio.ui.ai_if.reader

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.api.AIIFApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun prefetchNextUnreadDialogResource(nextDialog: AIIFDialogModel) {
    // Throws ClassCastException unless given a DialogModelCurrent.
    val unreadDialog = (nextDialog as AIIFDialogModel.DialogModelCurrent).dialog
    AIIFApi.fetchDialogResource(unreadDialog.storyUuid, unreadDialog.uuid)
        .flowOn(Dispatchers.IO)
        .catch { e -> e.printStackTrace() }
        .collect(EmptyFlowCollector)
}
