/*
 * Each collect runs the upstream Response flow through a new BindResponseCollector that wraps the
 * given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResponseMappingFlow2(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BindResponseCollector(collector))
    }
}
