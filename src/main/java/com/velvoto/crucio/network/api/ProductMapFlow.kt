/*
 * Maps each response to one CardProduct by routing collection through ProductMapCollector; parse
 * errors propagate to whoever collects.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexProductBean as CardProduct
import okhttp3.Response

internal class ProductMapFlow(private val source: Flow<Response>) : Flow<CardProduct> {

    override suspend fun collect(collector: FlowCollector<CardProduct>) {
        source.collect(ProductMapCollector(collector))
    }
}
