/*
 * Bridges raw HTTP responses to a TransactionList collector by parsing each Response before
 * forwarding it.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SendTextCollector(
    private val collector: FlowCollector<TransactionList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Each Response is parsed once per emit call, and the downstream collector sees results in
        // arrival order.
        val transactions = ResponseParser.parse(value, TransactionList::class.java)
        collector.emit(transactions)
    }
}
