/*
 * Passes each upstream HTTP response through ResponseParser.checkResponse and then emits one Unit,
 * so downstream sees one Unit per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class AiSkinApiSubmitSkinFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(Collector(collector))
    }

    private class Collector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast is sound because the only source is a Flow<Response>; checkResponse's
            // return value is thrown away.
            ResponseParser.checkResponse(value as Response, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
