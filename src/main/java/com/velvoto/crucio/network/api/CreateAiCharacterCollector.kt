/*
 * Parses each HTTP response into a CharacterCollectionResponse with ResponseParser.parse and
 * forwards it to the wrapped collector, giving one output per response.
 */
package com.velvoto.crucio.network.api

import app.model.CharacterCollectionResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CreateAiCharacterCollector(private val collector: FlowCollector<CharacterCollectionResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, CharacterCollectionResponse::class.java)
        // Nothing is emitted for a response whose parse throws; the exception propagates to
        // whoever collects the flow.
        collector.emit(response)
    }
}
