/*
 * Wraps a response flow so that each collected response passes through an ApiUnitResponseCollector
 * before reaching the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class OrderMappingFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiUnitResponseCollector(collector))
    }
}
