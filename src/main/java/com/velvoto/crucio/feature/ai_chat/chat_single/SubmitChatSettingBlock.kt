/*
 * Submits a chat setting through one flow: a source read from the view model feeds a mapper that
 * sends the given JSON.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject

internal class SubmitChatSettingBlock(
    private val model: AiChatSingleDetailViewModel,
    private val onRequest: () -> Unit,
    private val jsonObject: JsonObject,
    private val onError: () -> Unit,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        // Only the source and mapper run on IO. The catch handler sees upstream failures only, so
        // an exception thrown inside the save collector reaches the caller.
        flow(ChatSettingRequestSource(model))
            .flatMapConcat(ChatSettingRequestMapper(onRequest, model, jsonObject))
            .flowOn(Dispatchers.IO)
            .catch(ChatSettingErrorHandler(model, onError))
            .collect(SettingSaveCollector(model, onSuccess))
    }
}
