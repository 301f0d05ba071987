package com.velvoto.crucio.api

import unnamed.VideoHighlightCommentsResponse
import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping flow used by VideoHighlightApi.getComments: values of the upstream flow
 * are passed through an [ApiDataCollector7] into the given collector.
 */
class VideoHighlightCommentsFlow(private val upstream: Flow<Response>) : Flow<VideoHighlightCommentsResponse?> {

    override suspend fun collect(collector: FlowCollector<VideoHighlightCommentsResponse?>) {
        // Each collection of this flow collects upstream again and wraps the new collector, so
        // nothing is cached between collectors.
        upstream.collect(ApiDataCollector7(collector))
    }
}
