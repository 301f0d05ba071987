/*
 * Turns each upstream Response into a Unit signal. The wrapped flow is collected through a private
 * collector that runs the parser on each response, then emits Unit downstream, one signal per
 * response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class DelReadLogFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // The parsed result is not used; only Unit is passed on
            ResponseParser.parseResponse(value, Unit::class.java)
            // Runs only after parsing returns; if parsing throws, no Unit is emitted and
            // collection ends with that exception.
            collector.emit(Unit)
        }
    }
}
