/*
 * Requests the TTS source for a dialog by its story uuid and dialog uuid on the IO dispatcher,
 * dropping every emitted value and swallowing any error. The caller suspends only until the flow
 * completes.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.api.AIIFApi as AiInteractiveApi
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun prefetchNextUnreadDialogResource(nextDialog: AIIFDialogModel) {
    // nextDialog must be AIIFDialogModel.DialogSegment; any other subtype throws ClassCastException.
    val dialog = (nextDialog as AIIFDialogModel.DialogSegment).dialog
    AiInteractiveApi.ttsSourceDialog(dialog.storyUuid, dialog.uuid)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect { }
}
