/*
 * Parses each raw HTTP response as a RoleDetailCardResponse for a downstream collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleDetailCardResponse

class RoleCardsByCharacterCollector(private val collector: FlowCollector<RoleDetailCardResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Emits one parsed value per response, in arrival order.
        collector.emit(ResponseParser.parse(value, RoleDetailCardResponse::class.java))
    }
}
