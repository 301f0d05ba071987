/*
 * Parses each HTTP response into a DecorationItemPageResponse with ResponseParser.parseData and
 * forwards it to the wrapped collector, one emission per response, nulls included.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationItemPageResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DecorationItemsCollector(
    private val collector: FlowCollector<DecorationItemPageResponse?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val items = ResponseParser.Companion.parseData(value, DecorationItemPageResponse::class.java)

        collector.emit(items)
    }
}
