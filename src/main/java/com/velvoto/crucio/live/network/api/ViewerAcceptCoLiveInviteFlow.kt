/*
 * Maps each HTTP response from the upstream to a Unit signal through
 * ViewerAcceptCoLiveInviteFlowCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ViewerAcceptCoLiveInviteFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ViewerAcceptCoLiveInviteFlowCollector(collector))
    }
}
