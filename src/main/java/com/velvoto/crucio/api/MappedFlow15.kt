/*
 * Adapts a flow of OkHttp responses so that collecting it routes each response through a
 * DelReadLogCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow15(
    @JvmField val upstream: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DelReadLogCollector(collector))
    }
}
