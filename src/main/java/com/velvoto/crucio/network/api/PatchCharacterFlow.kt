/*
 * Acknowledges each source response with a single Unit after passing it through parseEmpty.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

internal class PatchCharacterFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

        override suspend fun emit(value: Response) {
            // The parsed result is dropped; only a thrown exception changes behaviour, ending
            // collection before Unit is emitted.
            ResponseParser.parser.parseEmpty(value, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
