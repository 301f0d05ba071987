/*
 * Adapts a flow of raw HTTP responses into nullable XygProductResponse values, handing each
 * collected response to ProductResponseCollector as it arrives.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.XygProductResponse

class ProductXygFlow(private val source: Flow<Response>) : Flow<XygProductResponse?> {
    override suspend fun collect(collector: FlowCollector<XygProductResponse?>) {
        source.collect(ProductResponseCollector(collector))
    }
}
