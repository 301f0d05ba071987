/*
 * Adapts a Flow of OkHttp responses into a Flow of Unit by running each response through a
 * CollectionDeleteCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import com.velvoto.crucio.network.api.CollectionDeleteCollector

/**
 * 删除 collection 响应的 Flow 包装类
 */
class AugcApiCollectionDeleteFlow(
    private val source: Flow<Response>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(CollectionDeleteCollector(collector))
    }
}
