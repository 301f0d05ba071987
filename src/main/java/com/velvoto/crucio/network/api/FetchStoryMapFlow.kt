/*
 * Parses every HTTP response from the wrapped flow as an AiCharacterSkinResponse and emits it
 * downstream, one per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.AiCharacterSkinResponse
import app.network2.ResponseParser
import okhttp3.Response

class FetchStoryMapFlow(private val source: Flow<Response>) : Flow<AiCharacterSkinResponse> {
    override suspend fun collect(collector: FlowCollector<AiCharacterSkinResponse>) {
        source.collect {
            // The next response is not handled until this parse and emit return.
            collector.emit(ResponseParser.parse(it, AiCharacterSkinResponse::class.java))
        }
    }
}
