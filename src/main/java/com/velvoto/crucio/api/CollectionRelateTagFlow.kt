/*
 * Adapts an untyped upstream flow to a flow of nullable lists by casting it to OkHttp responses
 * and collecting through ResponseUnwrapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 合集标签流包装类
 */
class CollectionRelateTagFlow<T : Any>(
    @JvmField val upstream: Flow<Any>
) : Flow<List<T>?> {

    override suspend fun collect(collector: FlowCollector<List<T>?>) {
        @Suppress("UNCHECKED_CAST")
        (upstream as Flow<okhttp3.Response>).collect(ResponseUnwrapCollector(collector as FlowCollector<Any?>))
    }
}
