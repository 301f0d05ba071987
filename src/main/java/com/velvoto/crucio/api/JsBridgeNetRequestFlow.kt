/*
 * Collecting this flow collects the upstream responses through a ResponseDataCollector10 that
 * wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class JsBridgeNetRequestFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseDataCollector10(collector))
    }
}
