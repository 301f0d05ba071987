package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps each upstream value with SketchGenerateCollector before it reaches the collector, so
 * nothing runs until collected.
 */
class AiCharacterSketchMapFlow(val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SketchGenerateCollector(collector))
    }
}
