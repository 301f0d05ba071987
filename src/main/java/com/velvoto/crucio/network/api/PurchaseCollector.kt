/*
 * Checks each HTTP response with ResponseParser against a Unit body, then signals the downstream
 * collector with Unit once that check returns.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class PurchaseCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.checkResponse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
