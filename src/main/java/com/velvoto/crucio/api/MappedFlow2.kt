/*
 * Adapts a response flow by routing every upstream response through a CountyCodeCollector wrapping
 * the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow2(
    private val upstream: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CountyCodeCollector(collector))
    }
}
