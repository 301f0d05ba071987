/*
 * Turns a flow of HTTP responses into decoded values by passing each response through
 * GenerateDraftVideoCollector before it reaches the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class GenerateDraftVideoFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(GenerateDraftVideoCollector(collector))
    }
}
