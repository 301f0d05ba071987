/*
 * Emits one Unit per source response once the parser's parseEmpty call on it returns normally.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

internal class StoryReleaseFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

        override suspend fun emit(value: Response) {
            ResponseParser.parser.parseEmpty(value, Unit::class.java)
            // Reached only when parsing does not throw; a failure propagates and stops collecting
            // the source.
            collector.emit(Unit)
        }
    }
}
