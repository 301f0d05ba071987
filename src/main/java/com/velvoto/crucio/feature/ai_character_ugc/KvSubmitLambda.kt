/*
 * Sends requestParams as an update to the character's uuid from submitRequest, with the request on
 * the IO dispatcher, and routes the result to SubmitResultCollector or the error to
 * KvSubmitErrorHandler.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject

internal class KvSubmitLambda(
    private val model: AiCharacterUgcViewModel,
    private val requestParams: JsonObject,
    private val onSuccess: (() -> Unit)?
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.messageState.value = true
        // requestParams is used twice: as the update body and again by SubmitResultCollector to
        // check which fields changed; onSuccess runs only after a character arrives.
        model.submitRequest(KvSubmitRequestLambda(requestParams)::invoke)
            .flowOn(Dispatchers.IO)
            .catch { e -> KvSubmitErrorHandler(model).invoke(this, e) }
            .collect(SubmitResultCollector(model, requestParams, onSuccess))
    }
}
