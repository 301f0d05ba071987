/*
 * Adapts a flow of HTTP responses into a flow of booleans by wrapping the downstream collector
 * anew on each collection.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ViewerPendingCoLiveRequestFlow(private val upstream: Flow<Response>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ViewerPendingCoLiveRequestFlowCollector(collector))
    }
}
