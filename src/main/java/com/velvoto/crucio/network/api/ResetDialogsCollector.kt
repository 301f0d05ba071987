/*
 * Turns each HTTP Response emitted into it into a TransactionList and passes that on to the
 * wrapped downstream collector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResetDialogsCollector(
    private val collector: FlowCollector<TransactionList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Each Response is parsed before the downstream emit, so values reach the collector in the
        // order responses arrive.
        val transactions = ResponseParser.parse(value, TransactionList::class.java)
        collector.emit(transactions)
    }
}
