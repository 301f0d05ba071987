/*
 * Parses each HTTP response as a KeyProductResult and passes it on; a throwing parse aborts the
 * upstream collection instead of emitting.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import billing.KeyProductResult

class LiveProductsCollector(
    private val collector: FlowCollector<KeyProductResult>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, KeyProductResult::class.java))
    }
}
