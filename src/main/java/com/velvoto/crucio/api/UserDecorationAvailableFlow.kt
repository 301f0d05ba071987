/*
 * Adapts a flow of OkHttp responses into DecorationItemsResponse values by collecting upstream
 * through DecorationItemsUnwrapCollector, which wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserDecorationAvailableFlow(private val upstream: Flow<Response>) : Flow<DecorationItemsResponse> {

    override suspend fun collect(collector: FlowCollector<DecorationItemsResponse>) {
        upstream.collect(DecorationItemsUnwrapCollector(collector))
    }
}
