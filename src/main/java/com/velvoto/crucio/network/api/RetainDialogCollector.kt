/*
 * Receives HTTP Response values, parses each into a TransactionList and emits the result to the
 * wrapped collector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RetainDialogCollector(
    private val collector: FlowCollector<TransactionList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The downstream emit waits for parsing to finish, so one response yields exactly one
        // TransactionList, in arrival order.
        val transactions = ResponseParser.parse(value, TransactionList::class.java)
        collector.emit(transactions)
    }
}
