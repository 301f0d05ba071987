package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream response through [VideoSketchCollector] before it reaches the downstream collector.
 */
class VideoSketchFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps the downstream in a fresh collector, so no state is shared between
        // collections.
        source
            .collect(VideoSketchCollector(collector))
    }
}
