/*
 * Turns a flow of OkHttp responses into story responses by collecting the upstream through
 * StoryResponseCollector2 wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcStoryResponse

/**
 * 故事响应数据流包装类
 */
class StoryFlow2(
    @JvmField val upstream: Flow<Response>
) : Flow<UgcStoryResponse> {

    override suspend fun collect(collector: FlowCollector<UgcStoryResponse>) {
        upstream.collect(StoryResponseCollector2(collector))
    }
}
