/*
 * Parses each raw HTTP response as a RoleDetailCardResponse, the same type that
 * RoleCardsByCharacterCollector produces.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleDetailCardResponse

class RoleCardsCollector(private val collector: FlowCollector<RoleDetailCardResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Emits one parsed value per response.
        collector.emit(ResponseParser.parse(value, RoleDetailCardResponse::class.java))
    }
}
