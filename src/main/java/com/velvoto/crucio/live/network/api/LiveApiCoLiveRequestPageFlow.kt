/*
 * Adapts a flow of HTTP responses into a flow of LivePage values, handing each response to
 * LiveApiCoLiveRequestPageFlowCollector for decoding.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.CoLiveRequestPage as LivePage
import okhttp3.Response

class LiveApiCoLiveRequestPageFlow(private val flow: Flow<Response>) : Flow<LivePage> {
    override suspend fun collect(collector: FlowCollector<LivePage>) {
        flow.collect(LiveApiCoLiveRequestPageFlowCollector(collector))
    }
}
