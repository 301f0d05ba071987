/*
 * Maps each upstream HTTP response to a Unit signal by collecting it through
 * ViewerCreateCoLiveRequestFlowCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("unused")
class ViewerCreateCoLiveRequestFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ViewerCreateCoLiveRequestFlowCollector(collector))
    }
}
