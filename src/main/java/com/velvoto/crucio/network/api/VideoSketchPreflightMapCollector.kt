/*
 * Parses each HTTP response into a VideoSketchPreflightResult through the shared parser and
 * forwards it to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.VideoSketchPreflightResult

class VideoSketchPreflightMapCollector(private val collector: FlowCollector<VideoSketchPreflightResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parser.parse(value, VideoSketchPreflightResult::class.java)
        // One emission per parsed response, in upstream order.
        collector.emit(result)
    }
}
