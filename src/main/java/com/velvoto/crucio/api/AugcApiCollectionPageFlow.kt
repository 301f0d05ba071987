/*
 * Adapts a Flow of responses into a Flow of page data by collecting the source through
 * AugcApiCollectionPageCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 解析 ApiPageData 类型响应的 Flow 包装类
 */
class AugcApiCollectionPageFlow(
    private val source: Flow<Response>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(AugcApiCollectionPageCollector(collector))
    }
}
