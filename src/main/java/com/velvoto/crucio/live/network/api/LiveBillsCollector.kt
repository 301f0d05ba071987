/*
 * Parses each HTTP response as a BillResponse and forwards it downstream; if parsing throws, the
 * exception escapes emit and ends the upstream collection.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import bill.BillResponse

class LiveBillsCollector(
    private val collector: FlowCollector<BillResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, BillResponse::class.java))
    }
}
