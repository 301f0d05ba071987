/*
 * Wraps a flow of HTTP responses so that, once collected, every response goes to a
 * RelationPageResponseCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class RelationPageFlow(
    private val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(RelationPageResponseCollector(collector))
    }
}
