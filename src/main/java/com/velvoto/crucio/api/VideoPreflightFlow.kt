/*
 * Wraps an upstream flow of HTTP responses so that each collected response is decoded into a
 * VideoPreflightResponse by VideoPreflightFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VideoPreflightResponse

/**
 * 将请求结果转换为VideoPreflightResponse这一步骤
 */
class VideoPreflightFlow(private val upstream: Flow<Response>) : Flow<VideoPreflightResponse> {
    override suspend fun collect(collector: FlowCollector<VideoPreflightResponse>) {
        upstream.collect(VideoPreflightFlowCollector(collector))
    }
}
