/*
 * Parses each HTTP response into a skin page response with ResponseParser and passes it unchanged
 * to the downstream collector, one result per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AiSkinPageResponse as DraftSkinsResponse

class SelfSkinsCollector(private val collector: FlowCollector<DraftSkinsResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, DraftSkinsResponse::class.java))
    }
}
