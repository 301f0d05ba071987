/*
 * Submits one key/value setting for the current bundle on the IO dispatcher, applying each result
 * through setChatInfo before onSuccess.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatGroupDetailViewModel.collectChatSetting(
    key: String,
    value: String,
    onError: () -> Unit,
    onSuccess: () -> Unit
) {
    // For key "tone" and value "calm" the body is {"tone":"calm"}; the value is always sent as a
    // JSON string.
    stateHolder.submitSetting(stateHolder.bundleUuid, buildJsonObject { put(key, value) })
        .flowOn(Dispatchers.IO)
        .catch { e ->
            submitJob = null
            emitError(e)
            onError()
        }
        .collect { result ->
            setChatInfo(result)
            onSuccess()
        }
}
