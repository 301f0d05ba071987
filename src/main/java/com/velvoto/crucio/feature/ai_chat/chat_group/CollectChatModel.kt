/*
 * Sends the chosen chat model uuid as a one-key setting for the current bundle, then applies the
 * returned info and calls onSuccess.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatGroupDetailViewModel.collectChatModel(
    uuid: String,
    onSuccess: () -> Unit
) {
    stateHolder.submitSetting(stateHolder.bundleUuid, buildJsonObject { put("chat_model", uuid) })
        .flowOn(Dispatchers.IO)
        .catch { e ->
            emitError(e)
        }
        .collect { result ->
            setChatInfo(result)
            // Runs after setChatInfo for each emitted result; on failure emitError gets the
            // exception and this is skipped.
            onSuccess()
        }
}
