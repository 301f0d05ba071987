/*
 * Turns a flow of HTTP responses into a flow of category bean lists through
 * IndexCategoriesCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiIndexCategoryBean

/**
 * Cold wrapper: every collect re-collects upstream through IndexCategoriesCollector.
 */
class IndexCategoriesFlow(
    val upstream: Flow<Response>
): Flow<List<AiIndexCategoryBean>> {
    override suspend fun collect(collector: FlowCollector<List<AiIndexCategoryBean>>) {
        // Each upstream response goes to the wrapper, which decides what reaches the caller.
        upstream.collect(IndexCategoriesCollector(collector))
    }
}
