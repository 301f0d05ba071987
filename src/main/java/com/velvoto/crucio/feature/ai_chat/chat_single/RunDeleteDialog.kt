/*
 * Deletes a dialog via the API, sending the response to DeleteDialogCollector and failures to
 * handleError.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatSingleDetailViewModel.runDeleteDialog(
    storyUuid: String,
    dialogUuid: String,
    successCallback: (() -> Unit)?
) {
    // catch covers only the request running on IO, not exceptions thrown inside the collector.
    AiChatApi.deleteDialog(storyUuid, dialogUuid)
        .flowOn(Dispatchers.IO)
        .catch { handleError(it) }
        .collect(DeleteDialogCollector(this, successCallback))
}
