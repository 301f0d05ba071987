/*
 * Adapts a flow of raw HTTP responses into a flow of TransactionList values, one parsed value per
 * response, by handing the upstream a Collector that wraps the downstream one.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryRemoveDialogFlow(private val flow: Flow<Response>) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        flow.collect(Collector(collector))
    }

    // Parses each upstream response and passes the result downstream.
    private class Collector(private val collector: FlowCollector<TransactionList>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            val data = ResponseParser.parse(value, TransactionList::class.java)
            // Emitting from inside the upstream's emit means the upstream waits until downstream
            // has handled each value.
            collector.emit(data)
        }
    }
}
