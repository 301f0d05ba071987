/*
 * Decodes each response straight into a SketchListResponse and emits only its draft sketch list,
 * so one response yields one list downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.AiCharacterDraftSketch as Sketch
import unnamed.AugcCharacterDraftSketchResponse as SketchListResponse

class DraftSketchesCollector(private val collector: FlowCollector<List<Sketch>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, SketchListResponse::class.java)

        // Every other field of the parsed response is dropped here.
        collector.emit(result.draftSketches)
    }
}
