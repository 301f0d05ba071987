package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect routes responses through an AiSkinVideoSketchCollector that wraps the downstream
 * Unit collector.
 */
class VideoSketchMapFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(AiSkinVideoSketchCollector(collector))
    }
}
