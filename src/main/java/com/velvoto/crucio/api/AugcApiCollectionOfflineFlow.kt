/*
 * Adapts a Flow of responses into a Flow of Unit by collecting the source through
 * AugcApiCollectionOfflineCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 下线作品响应的 Flow 包装类
 */
class AugcApiCollectionOfflineFlow(
    private val source: Flow<Response>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(AugcApiCollectionOfflineCollector(collector))
    }
}
