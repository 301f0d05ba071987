package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import q8.SketchPreflightResult

class SketchPreflightCollector(private val collector: FlowCollector<SketchPreflightResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any exception from parsing propagates to the collector, so nothing is emitted for that
        // response.
        val result = ResponseParser.parser.parse(value, SketchPreflightResult::class.java)

        collector.emit(result)
    }
}
