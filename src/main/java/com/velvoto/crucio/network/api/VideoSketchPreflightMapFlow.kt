package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VideoSketchPreflightResult

/**
 * Maps each upstream response to one parsed VideoSketchPreflightResult, in the same order and count as
 * the source.
 */
class VideoSketchPreflightMapFlow(private val source: Flow<Response>) : Flow<VideoSketchPreflightResult> {
    override suspend fun collect(collector: FlowCollector<VideoSketchPreflightResult>) {
        source.collect(VideoSketchPreflightMapCollector(collector))
    }
}
