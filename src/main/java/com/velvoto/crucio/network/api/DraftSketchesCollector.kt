package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import parsing.ResponseParser
import sketches.Sketch
import sketches.SketchListResponse

class DraftSketchesCollector(private val collector: FlowCollector<List<Sketch>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, SketchListResponse::class.java)

        // Only the sketches list is passed on; the rest of SketchListResponse is dropped.
        collector.emit(result.sketches)
    }
}
