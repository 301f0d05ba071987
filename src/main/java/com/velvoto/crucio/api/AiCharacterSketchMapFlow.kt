/*
 * Exposes a Flow of OkHttp responses as a Flow<Unit> by collecting upstream into a
 * SketchGenerateCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiCharacterSketchMapFlow(val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SketchGenerateCollector(collector))
    }
}
