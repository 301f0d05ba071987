package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CategoryShort

/**
 * 将上游的接口响应逐个解析为 CategoryShort 的 Flow
 */
class CategoriesForShortFlow(
    private val upstream: Flow<Response>
) : Flow<CategoryShort> {
    override suspend fun collect(collector: FlowCollector<CategoryShort>) {
        // Each upstream response yields one item or throws, ending collection.
        upstream.collect(CategoriesForShortCollector(collector))
    }
}
