package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: every collect re-collects source through a new AiSkinVideoSketchCollector wrapping
 * the downstream collector.
 */
class VideoSketchMapFlow(private val source: Flow<Response>) : Flow<VideoSketch> {
    override suspend fun collect(collector: FlowCollector<VideoSketch>) {
        source.collect(AiSkinVideoSketchCollector(collector))
    }
}
