/*
 * Parses each raw OkHttp response into CollectionUserResponse with ResponseParser.parse and emits
 * it, so downstream sees one parsed value per response, in upstream order.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.CollectionUserResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiCoWritersCollector(
    private val collector: FlowCollector<CollectionUserResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, CollectionUserResponse::class.java))
    }
}
