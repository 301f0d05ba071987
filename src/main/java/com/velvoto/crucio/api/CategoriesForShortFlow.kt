/*
 * Adapts a Flow of raw responses into a Flow of IndexCategoryResponse; each collect wraps the
 * caller's collector in a new CategoriesForShortCollector, so any parse error ends collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.IndexCategoryResponse

/**
 * 将上游的接口响应逐个解析为 IndexCategoryResponse 的 Flow
 */
class CategoriesForShortFlow(
    private val upstream: Flow<Response>
) : Flow<IndexCategoryResponse> {
    override suspend fun collect(collector: FlowCollector<IndexCategoryResponse>) {
        upstream.collect(CategoriesForShortCollector(collector))
    }
}
