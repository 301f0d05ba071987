/*
 * Parses each HTTP response it receives into a TransactionList and passes the result straight to
 * the wrapped collector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUpdateCharactersCollector(
    private val collector: FlowCollector<TransactionList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // If parsing throws, nothing reaches the downstream collector for this response.
        val list = ResponseParser.parse(value, TransactionList::class.java)
        collector.emit(list)
    }
}
