package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import u8.VideoSketchPreflight

class VideoSketchPreflightMapCollector(private val collector: FlowCollector<VideoSketchPreflight>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing happens before emit; if it throws, the exception ends collection and nothing is
        // emitted for that response.
        val result = ResponseParser.parser.parse(value, VideoSketchPreflight::class.java)
        collector.emit(result)
    }
}
