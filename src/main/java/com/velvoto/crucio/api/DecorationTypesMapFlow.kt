/*
 * Cold flow: each collect re-collects upstream and passes every response through a
 * DecorationResponseCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationTypeResponse

class DecorationTypesMapFlow(val upstream: Flow<Response>) : Flow<DecorationTypeResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationTypeResponse>) {
        upstream.collect(DecorationResponseCollector(collector))
    }
}
