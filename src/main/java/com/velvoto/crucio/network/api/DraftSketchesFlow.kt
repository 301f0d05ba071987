/*
 * Wraps a response flow so that collecting it passes every response through DraftSketchesCollector
 * and delivers the resulting sketch lists in order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterDraftSketch as Sketch

class DraftSketchesFlow(private val source: Flow<Response>) : Flow<List<Sketch>> {
    override suspend fun collect(collector: FlowCollector<List<Sketch>>) {
        source.collect(DraftSketchesCollector(collector))
    }
}
