/*
 * Maps each response from the source flow to one Unit, emitted only after the parser accepts it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

internal class NewDraftSketchFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

        override suspend fun emit(value: Response) {
            // Return value is ignored; a thrown exception propagates out of collect and skips the
            // Unit.
            ResponseParser.parser.parseEmpty(value, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
