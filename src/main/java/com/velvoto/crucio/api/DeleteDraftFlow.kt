/*
 * Adapts an upstream response flow so each response passes through EmptyResponseCollector before
 * reaching the collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeleteDraftFlow(private val upstream: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(EmptyResponseCollector(collector))
    }
}
