/*
 * Adapts a flow of raw HTTP responses by collecting upstream through a ProductsResponseCollector
 * wrapping each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CardProductsFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ProductsResponseCollector(collector))
    }
}
