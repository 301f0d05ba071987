/*
 * Maps each upstream response to a Unit signal: the body goes through parseWrapper and the parsed
 * value is dropped, then Unit is emitted, so downstream sees one Unit per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DecorationUsingItemThemeFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // The result is discarded, so Unit is emitted only if this call returns without
            // throwing.
            ResponseParser.parser.parseWrapper(value, Void::class.java)
            collector.emit(Unit)
        }
    }
}
