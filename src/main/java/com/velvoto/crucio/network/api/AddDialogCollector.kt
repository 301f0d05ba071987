/*
 * Wraps a transaction-list collector so it accepts raw HTTP responses, parsing each into a
 * transaction list before forwarding it.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class AddDialogCollector(
    private val collector: FlowCollector<TransactionList>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, TransactionList::class.java))
    }
}
