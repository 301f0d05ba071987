package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import u8.VideoSketchPreflight

/**
 * Maps each upstream response to one parsed VideoSketchPreflight, in the same order and count as
 * the source.
 */
class VideoSketchPreflightMapFlow(private val source: Flow<Response>) : Flow<VideoSketchPreflight> {
    override suspend fun collect(collector: FlowCollector<VideoSketchPreflight>) {
        source.collect(VideoSketchPreflightMapCollector(collector))
    }
}
