/*
 * Parses each response from the source flow into a draft sketch preflight object and emits it
 * downstream, one output per response, in source order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AugcDraftSketchPreflightResponse as DraftSketchPreflight

internal class NewDraftSketchPreflightFlow(
    private val source: Flow<Response>
) : Flow<DraftSketchPreflight> {

    override suspend fun collect(collector: FlowCollector<DraftSketchPreflight>) {
        // Each collect call collects the source again through a new Collector.
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<DraftSketchPreflight>
    ) : FlowCollector<Response> {

        override suspend fun emit(value: Response) {
            val preflight = ResponseParser.parser.parse(value, DraftSketchPreflight::class.java)
            collector.emit(preflight)
        }
    }
}
