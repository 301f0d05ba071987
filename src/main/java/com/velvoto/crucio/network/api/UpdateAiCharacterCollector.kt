/*
 * Accepts HTTP Response values, parses each into a CharacterCollectionResponse and emits it to the
 * wrapped collector, keeping the response order.
 */
package com.velvoto.crucio.network.api

import app.model.CharacterCollectionResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UpdateAiCharacterCollector(
    private val collector: FlowCollector<CharacterCollectionResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed character collection is passed downstream only after this parse call returns.
        val characterCollection = ResponseParser.parse(value, CharacterCollectionResponse::class.java)
        collector.emit(characterCollection)
    }
}
