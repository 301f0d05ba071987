/*
 * Turns a flow of OkHttp responses into online-writer responses; each collection wraps the given
 * collector in a new OnlineWritersResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcOnlineWritersResponse

/**
 * 故事在线创作者流包装类
 */
class StoryOnlineWritersFlow(
    @JvmField val upstream: Flow<Response>
) : Flow<UgcOnlineWritersResponse> {

    override suspend fun collect(collector: FlowCollector<UgcOnlineWritersResponse>) {
        upstream.collect(OnlineWritersResponseCollector(collector))
    }
}
