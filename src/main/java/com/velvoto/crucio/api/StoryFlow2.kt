package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 故事响应数据流包装类
 */
class StoryFlow2<T : Any>(
    @JvmField val upstream: Flow<Response>
) : Flow<T?> {

    /**
     * Each collect wraps the collector in a new StoryResponseCollector2, then subscribes to
     * upstream.
     */
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(StoryResponseCollector2(collector))
    }
}
