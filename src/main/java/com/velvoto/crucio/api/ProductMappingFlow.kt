/*
 * Wraps an untyped flow so that each collected value passes through an ApiResponseCollector15 into
 * the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductMappingFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiResponseCollector15(collector))
    }
}
