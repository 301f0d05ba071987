/*
 * Parses each HTTP response from the wrapped flow into a CharacterDetailResponse and emits it,
 * keeping the source's order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.CharacterDetailResponse
import app.network2.ResponseParser
import okhttp3.Response

class GetAiCharacterMapFlow(private val source: Flow<Response>) : Flow<CharacterDetailResponse> {
    override suspend fun collect(collector: FlowCollector<CharacterDetailResponse>) {
        source.collect {
            // The class token tells the parser which type to build from the response.
            collector.emit(ResponseParser.parse(it, CharacterDetailResponse::class.java))
        }
    }
}
