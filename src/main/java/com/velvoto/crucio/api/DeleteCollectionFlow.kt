/*
 * Adapts a flow of OkHttp responses into a flow of Unit by collecting the source through a
 * DeleteCollectionCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * [DeleteCollectionFlow] 将上游响应流交给 [DeleteCollectionCollector] 处理后向下游发射。
 */
class DeleteCollectionFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DeleteCollectionCollector(collector))
    }
}
