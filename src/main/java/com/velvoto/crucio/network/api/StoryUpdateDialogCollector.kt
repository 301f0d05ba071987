/*
 * Parses each HTTP response into a TransactionList and forwards it to the wrapped collector, one
 * emission per response.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUpdateDialogCollector(
    private val collector: FlowCollector<TransactionList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A parse failure throws before the downstream emit, so no list is sent for that response.
        val list = ResponseParser.parse(value, TransactionList::class.java)
        collector.emit(list)
    }
}
