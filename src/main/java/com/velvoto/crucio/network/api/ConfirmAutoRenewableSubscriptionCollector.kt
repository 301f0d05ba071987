/*
 * Turns each HTTP response into a Unit signal. The parsed result is discarded, and Unit is emitted
 * only after ResponseParser.parseResult returns without throwing.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class ConfirmAutoRenewableSubscriptionCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
