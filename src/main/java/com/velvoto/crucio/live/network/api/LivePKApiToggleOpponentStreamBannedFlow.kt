/*
 * Wraps a response flow so each upstream response goes through its collector and comes out as one
 * Unit signal.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LivePKApiToggleOpponentStreamBannedFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            LivePKApiToggleOpponentStreamBannedFlowCollector<Unit>(collector)
        )
    }
}
